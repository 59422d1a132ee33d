/*
 * Drives MainActivity's typing test through its views under Robolectric, with a Guest user holding
 * 5 coins and 5 boost. Helpers read the character views in R.id.container, type into R.id.input,
 * and advance the main looper so the clock's posted ticks run. The tests cover character colours,
 * the counter, speed and accuracy readouts, boost and jump, restart, the end-of-test dialog and
 * saved results, the way back to the menu, and ResultActivity's display. setUp first clears
 * DataBaseHelper's remembered folder so each test saves into its own files folder.
 */
package com.caltanix.ahmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.FullResult;
import com.caltanix.ahmed.utils.Result;
import com.caltanix.ahmed.utils.User;
import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Colour of a correctly typed character; a wrong one turns Color.RED, and a backspaced one
     * goes back to white.
     */
    private static final int GREEN = Color.parseColor("#5FA723");
    private MainActivity main;

    @Before
    public void setUp() {
        StartActivityTest.newFilesFolder();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("user", new User("1", "Guest", "", 5, 5, true))).setup().get();
    }

    private TextView character(int index) {
        return (TextView) ((LinearLayout) main.findViewById(R.id.container)).getChildAt(index);
    }

    private void type(char c) {
        ((EditText) main.findViewById(R.id.input)).append(String.valueOf(c));
    }

    /**
     * main.i is the index of the next character to type; the text shows a space as '$', so '$' is
     * typed as ' '.
     */
    private void typeRight() {
        char c = character(main.i).getText().charAt(0);
        type(c == '$' ? ' ' : c);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * idleFor with zero seconds still runs tasks already due, which lets a test read the readouts
     * right after typing.
     */
    private void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void typingColoursCharactersAndStartsTheClock() {
        assertEquals("01:00", text(R.id.counter_text));
        typeRight();
        type('#');
        assertEquals(GREEN, character(0).getCurrentTextColor());
        assertEquals(Color.RED, character(1).getCurrentTextColor());
        // Running due tasks moves the counter from 01:00 to 00:59 and refreshes the readouts: one
        // right key out of two typed gives 50% accuracy.
        waitSeconds(0);
        assertEquals("00:59", text(R.id.counter_text));
        assertEquals("60", text(R.id.speed_text));
        assertEquals("50%", text(R.id.accuracy_text));
    }

    @Test
    public void backspaceUndoesTheLastCharacter() {
        typeRight();
        type('#');
        EditText input = main.findViewById(R.id.input);
        // Deleting the last character acts as a backspace: the index goes back to 1, character 1
        // turns white again, and accuracy becomes 1 of 1, so 100%.
        input.getText().delete(1, 2);
        assertEquals(1, main.i);
        assertEquals(Color.WHITE, character(1).getCurrentTextColor());
        waitSeconds(0);
        assertEquals("100%", text(R.id.accuracy_text));
    }

    @Test
    public void boostTypesFiveCharactersForFiveBoostWhileTheClockRuns() {
        // Before the first key the clock is idle and boost does nothing; once it runs, boost moves
        // i by five (1 to 6) and spends all five boost, and a third call with none left keeps i at
        // 6.
        main.boost(null);
        assertEquals(0, main.i);
        typeRight();
        main.boost(null);
        assertEquals(6, main.i);
        assertEquals("0", text(R.id.boost));
        for (int k = 1; k < 6; k++) {
            assertEquals(GREEN, character(k).getCurrentTextColor());
        }
        main.boost(null);
        assertEquals(6, main.i);
    }

    @Test
    public void jumpTypesToTheEndOfTheWordForFiveCoins() {
        typeRight();
        // Jump spends the five coins (5 to 0) and marks every character up to the next '$' green,
        // leaving i on that space.
        main.jump(null);
        assertEquals("0", text(R.id.coins));
        assertEquals("$", character(main.i).getText().toString());
        for (int k = 0; k < main.i; k++) {
            assertEquals(GREEN, character(k).getCurrentTextColor());
        }
    }

    @Test
    public void restartLoadsAFreshTextAndWaitsForTheNextKey() {
        typeRight();
        type('#');
        // After button3 the index is back to 0 and the clock waits: 61 seconds pass with 01:00
        // shown, no dialog and no saved result, until the next key starts it.
        main.findViewById(R.id.button3).performClick();
        assertEquals(0, main.i);
        assertNotEquals(GREEN, character(0).getCurrentTextColor());
        waitSeconds(61);
        assertEquals("01:00", text(R.id.counter_text));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(DataBaseHelper.loadResult(main));
        typeRight();
        waitSeconds(0);
        assertEquals("00:59", text(R.id.counter_text));
    }

    @Test
    public void afterSixtySecondsSavesAndShowsTheSpeedWithTheAd() throws Exception {
        typeRight();
        main.jump(null);
        typeRight();
        // a word with a wrong letter does not count
        type('#');
        // Finishes the second word, still holding the '#', then types its space; only the first
        // word counts, so the run scores 1 WPM.
        while (!character(main.i).getText().equals("$")) {
            typeRight();
        }
        typeRight();
        // Sixty seconds end the run: the result is saved, and the dialog's template shows "Ad" on
        // a white background once the posted ad load arrives.
        waitSeconds(60);

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Speed : 1 WPM", dialog.getTitleText());
        TemplateView template = dialog.findViewById(R.id.my_template);
        assertEquals("Ad", template.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) template.getBackground()).getColor());
        assertEquals(1, DataBaseHelper.loadResult(main).wpm);
        assertEquals(0, DataBaseHelper.loadData(main).coins);

        // Confirming opens ResultActivity with a FullResult: one mistyped character, and
        // correctChars is i - 1 because i also counts the wrong key.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        FullResult result = (FullResult) results.getSerializableExtra("result");
        assertEquals(1, result.wpm);
        assertEquals(1, result.mistypedChars);
        assertEquals(main.i - 1, result.correctChars);

        // a second run appends its result after the first
        main.rest(null);
        typeRight();
        waitSeconds(60);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(main.getFilesDir(), "result.data")))) {
            assertEquals(1, ((Result) in.readObject()).wpm);
            assertEquals(0, ((Result) in.readObject()).wpm);
        }
    }

    @Test
    public void backAndMenuButtonReturnToTheMenu() {
        // Both back and loadAd lead to MenuActivity; the intent from loadAd also carries the user.
        main.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.loadAd(null);
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Guest", ((User) menu.getSerializableExtra("user")).name);
    }

    @Test
    public void keyboardButtonShowsTheKeyboard() {
        main.showKeyB(null);
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(main.findViewById(R.id.input).hasFocus());
    }

    @Test
    public void resultScreenShowsTheNumbersAndPlaysAgain() {
        // An accuracy of 87.46 is shown as "87.5%", rounded to one decimal place; play then starts
        // a new test with the same user.
        Intent intent = new Intent().putExtra("result", new FullResult(12, 87.46f, 70, 70, 10))
                .putExtra("user", new User("1", "Guest", "", 5, 5, true));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("12", ((TextView) result.findViewById(R.id.wpm)).getText().toString());
        assertEquals("87.5%", ((TextView) result.findViewById(R.id.accuracy)).getText().toString());
        assertEquals("70", ((TextView) result.findViewById(R.id.correct_chars)).getText().toString());
        assertEquals("10", ((TextView) result.findViewById(R.id.mistyped_chars)).getText().toString());
        assertEquals("70", ((TextView) result.findViewById(R.id.cpm)).getText().toString());
        result.play(null);
        Intent test = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Guest", ((User) test.getSerializableExtra("user")).name);
    }
}
