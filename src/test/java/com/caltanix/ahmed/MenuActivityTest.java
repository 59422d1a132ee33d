/*
 * Checks MenuActivity under Robolectric with a Guest user whose score is set to 42 and who holds 5
 * coins and 5 boost. The tests read the shown numbers, follow the intents started by play and
 * instructions, open AuthActivity, and tap the rewards button twice. Rewarded ads answer a load by
 * posting to the main looper, so the main looper is idled to let the second reward arrive. The
 * reward amounts are checked both on screen and in the data DataBaseHelper saved.
 */
package com.caltanix.ahmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private User user;
    /**
     * The controller is kept so a test can move the activity through later lifecycle steps.
     */
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;

    @Before
    public void setUp() {
        StartActivityTest.newFilesFolder();
        user = new User("1", "Guest", "", 5, 5, true);
        user.score = 42;
        controller = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("user", user)).setup();
        menu = controller.get();
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void showsScoreCoinsAndBoost() {
        assertEquals("42", text(R.id.score));
        assertEquals("5", text(R.id.coins));
        assertEquals("5", text(R.id.boost));
    }

    @Test
    public void playOpensTheTestWithTheUser() {
        menu.findViewById(R.id.playbtn).performClick();
        Intent test = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(42, ((User) test.getSerializableExtra("user")).score);
        // Play disables its button after starting the test; the pause, stop, restart, start and
        // resume steps mimic coming back to the menu and enable it again.
        assertFalse(menu.findViewById(R.id.playbtn).isEnabled());
        // coming back to the menu allows another game
        controller.pause().stop().restart().start().resume();
        assertTrue(menu.findViewById(R.id.playbtn).isEnabled());
    }

    @Test
    public void instructionsOpensHowToPlay() {
        menu.instructions(null);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), intent.getComponent().getClassName());
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();
        ViewGroup content = instructions.findViewById(android.R.id.content);
        // Takes the first child of the layout's root, which must be the TextView that opens the
        // instructions.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Type the text shown"));
        assertTrue(text.isShown());
    }

    @Test
    public void authScreenOpensItsLayout() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // AuthActivity sets exactly one content view and does not finish itself at start.
        assertEquals(1, ((ViewGroup) auth.findViewById(android.R.id.content)).getChildCount());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void rewardsAlternateCoinsThenBoostAndAreSaved() {
        // The first rewarded ad is already loaded, so the tap pays 5 coins (5 to 10), saves them
        // and shows a toast.
        assertTrue(menu.findViewById(R.id.coisnandgems).isEnabled());
        menu.findViewById(R.id.coisnandgems).performClick();
        assertEquals("10", text(R.id.coins));
        assertEquals("5", text(R.id.boost));
        assertEquals(10, DataBaseHelper.loadData(menu).coins);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5 Coins"));

        // the first ad is used up: this tap loads another, which is shown once it arrives
        menu.findViewById(R.id.coisnandgems).performClick();
        // A shown ad is used up, so this tap requests a new one and disables the button until it
        // arrives; idling then runs the load, and that ad pays 5 boost (5 to 10) while the coins
        // stay at 10.
        assertFalse(menu.findViewById(R.id.coisnandgems).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", text(R.id.coins));
        assertEquals("10", text(R.id.boost));
        assertEquals(10, DataBaseHelper.loadData(menu).boost);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5 Gems"));
    }
}
