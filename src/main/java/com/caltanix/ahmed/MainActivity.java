/*
 * Runs a one-minute typing test over a random raw text, shown one character per TextView in a
 * horizontal strip that ignores touch. initData builds the strip and resets shared state: the
 * current index i, the correct and incorrect counts and the start and end flags. A TextWatcher on
 * a hidden EditText sends each typed character to onKeyDown(char), which styles it, advances i and
 * scrolls; shrinking text calls delKeyTyped to undo one step. The first keystroke starts a timer
 * that refreshes time, speed and accuracy, then saves the user and shows results. boost and jump
 * spend points or coins to type correct characters.
 */
package com.caltanix.ahmed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.FullResult;
import com.caltanix.ahmed.utils.Result;
import com.caltanix.ahmed.utils.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainActivity extends Activity {
    final KeyCharacterMap km = KeyCharacterMap.load(4);
    /**
     * Test length in seconds; the timer runs for TEST_TIME * 1000 ms, and speed divides by the
     * seconds elapsed out of it.
     */
    final int TEST_TIME = 60;
    /**
     * Boost points spent per boost call, and also the most characters one call types.
     */
    final int BOOST_STEPS = 5;
    /**
     * Coins spent per jump call.
     */
    final int COINS_STEPS = 5;
    final int TEXT_SIZE = 50;
    /**
     * Colour of correct characters; getNumberOfCorrectWord treats any colour other than black,
     * gray and white as typed, so this must differ from those three.
     */
    final int GREEN = Color.parseColor("#5FA723");
    /**
     * Set by the ad loader's callback when an ad arrives; it stays null if no ad has loaded by the
     * time showResults runs, and then the dialog shows no ad.
     */
    UnifiedNativeAd _unifiedNativeAd;
    HorizontalScrollView scroller;
    TextView counter_text;
    TextView speed_text;
    TextView accuracy_text;
    TextView text_coins;
    TextView text_boost;

    ArrayList<TextView> textViews;
    /**
     * Created on the first keystroke of each run; rest cancels it before building a new text, so
     * an old timer's onFinish cannot end the new run.
     */
    CountDownTimer countDownTimer;
    /**
     * Index of the current character in textViews: everything before it has been typed, and it
     * stays within 0 to textViews.size() - 1 because onKeyDown, boost and jump stop at the last
     * view and delKeyTyped stops at 0.
     */
    int i = 0;// number of the last textview styled
    /**
     * Set in initData to half the screen width minus 50 px and used both as the strip's left
     * padding and as the offset subtracted in every scrollTo.
     */
    int padding = 0;// padding between the TV and the line on the screen
    int pas = 0;
    EditText editText;
    private User user;
    /**
     * Seconds left in the run, decremented once per timer tick.
     */
    private int counter;
    private int nbr_correct = 0;
    private int nbr_incorrect = 0;
    private boolean isCounterStart = false;
    /**
     * Set by the timer's onFinish; while true every input path returns early, until initData
     * clears it for a new run.
     */
    private boolean isEnd = false;
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Filled with the white colour in onCreate and used as the native ad template background.
     */
    ColorDrawable colorDrawable = new ColorDrawable();
    int low = 1;
    int high = 10; // fake number to get random number between low and 10
    TextView text_middle;
    /**
     * Length of the EditText text after the last change; afterTextChanged compares the new length
     * against it to detect a deletion.
     */
    int mPreviousLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The user must arrive as a serializable extra named user; its coins and boost are shown
        // right away.
        user = (User) getIntent().getSerializableExtra("user");
        scroller = findViewById(R.id.scroller);
        counter_text = findViewById(R.id.counter_text);
        speed_text = findViewById(R.id.speed_text);
        accuracy_text = findViewById(R.id.accuracy_text);
        text_coins = findViewById(R.id.coins);
        text_boost = findViewById(R.id.boost);
        text_coins.setText(user.coins + "");
        text_boost.setText(user.boost + "");
        colorDrawable.setColor(getResources().getColor(R.color.white));
        // Consuming every touch keeps the user from scrolling the strip, so only the scrollTo
        // calls move it.
        scroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The loaded ad is only stored here; showResults places it into the dialog later.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativead));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        _unifiedNativeAd = unifiedNativeAd;
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        editText = findViewById(R.id.input);

        // Raw key events go to the Activity's onKeyDown(int, KeyEvent), not to the char overload
        // below that scores characters.
        editText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyDown(keyCode, event);
            }
        });


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 0) {
                        // On a single inserted character before is 0 and start is its position, so
                        // charAt(start + before) is that character. On a deletion from "ab" to
                        // "a", start is 1 and before is 1, so index 2 is past the end, charAt
                        // throws and the catch drops it; afterTextChanged handles deletions
                        // instead.
                        char character = s.charAt(start + before);
                        onKeyDown(character);
                    }
                } catch (Exception ignored) {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any shrink, for example from 3 to 2 characters, counts as one backspace, however
                // many characters were removed.
                if (mPreviousLength > s.length()) {
                    delKeyTyped();
                }
                mPreviousLength = s.length();
            }
        });

    }


    @Override
    protected void onStart() {

        super.onStart();
        // initData runs on every start, so returning to this screen begins a new text with fresh
        // counts.
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Empties the strip on rotation; textViews still holds the removed views until the next
        // initData.
        LinearLayout linearLayout = findViewById(R.id.container);
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
    }


    @Override
    protected void onDestroy() {
        closeKeyB();
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state resets the run through rest, cancelling any running timer and loading a new
        // text.
        rest(findViewById(R.id.button3));
    }

    public void delKeyTyped() {
        if (isEnd)
            return;
        // A backspace before any typing also starts the timer.
        if (!isCounterStart) {
            startCounter();
            isCounterStart = true;
            isEnd = false;
        }
        if (i > 0) {

            // The previous character was scored by setStyleToText, so its red or green colour
            // tells which count to undo.
            if (textViews.get(i - 1).getCurrentTextColor() == Color.RED) {
                nbr_incorrect--;
            } else
                nbr_correct--;
            // Order matters: the current view returns to the untyped style before i moves back,
            // then the previous view gets the current highlight.
            setStyleToTextBack();
            scroller.scrollTo((int) textViews.get(--i).getX() - padding, 0);
            setCurrentStyle();
        }
    }

    /**
     * Scores one typed character, then advances i. scrollTo(x - padding) puts the new current
     * character at the same screen offset as the first one. Typing stops at the last character,
     * so i never leaves the strip.
     */
    public void onKeyDown(char character) {


        if (isEnd || i >= textViews.size() - 1)
            return;
        if (!isCounterStart) {
            startCounter();
            isCounterStart = true;
            isEnd = false;
        }
            setStyleToText(character);
            scroller.scrollTo((int) textViews.get(++i).getX() - padding, 0);
            setCurrentStyle();
    }


    @Override
    public void onBackPressed() {
        // Opens the menu with the user, carrying any coin or boost changes; the default back
        // handling is not called.
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    /**
     * Opens MenuActivity with the user, exactly as onBackPressed does.
     */
    public void loadAd(View view) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    public void showKeyB(View v) {
        // The hidden EditText must hold focus to receive the characters the TextWatcher scores.
        findViewById(R.id.input).requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

    }

    public void closeKeyB() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }


    public void rest(View v) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        LinearLayout linearLayout = findViewById(R.id.container);
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        scroller.scrollTo(0, 0);
        initData();

    }

    /**
     * Costs BOOST_STEPS boost points and types the next five expected characters (fewer near the
     * end of the text), so each one counts as correct. It only works while the timer runs.
     */
    public void boost(View v) {
        if (isEnd || !isCounterStart)
            return;
        if (user.boost < BOOST_STEPS)
            return;
        user.boost -= BOOST_STEPS;
        text_boost.setText(user.boost + "");
        char cc;
        // The loop variable i shadows the field, so this.i is the current character; the second
        // condition stops at the last view as onKeyDown does.
        for (int i = 0; i < BOOST_STEPS && this.i < textViews.size() - 1; i++) {
            // A '$' slot is fed a space, the only key setStyleToText accepts there; other slots
            // get their own character uppercased, which matches because the comparison ignores
            // case.
            if (textViews.get(this.i).getText().toString().charAt(0) == '$') {
                cc = ' ';
            } else {
                cc = textViews.get(this.i).getText().toString().toUpperCase().charAt(0);
            }
            setStyleToText(cc);
            scroller.scrollTo((int) textViews.get(++this.i).getX() - padding, 0);
            setCurrentStyle();
        }
        // Accuracy is refreshed at once instead of waiting for the next tick. Example: 14 correct
        // and 1 incorrect give 93.333, which formats as 93.3%.
        DecimalFormat df = new DecimalFormat("##.#");
        accuracy_text.setText(df.format((calcAccuracy())) + "%");
    }

    /**
     * Costs COINS_STEPS coins and types correctly up to the next '$', or up to the last character
     * in the last word. If the current character is already '$', it types that space and then the
     * whole next word.
     */
    public void jump(View v) {
        if (isEnd || !isCounterStart)
            return;
        if (user.coins < COINS_STEPS)
            return;
        user.coins -= COINS_STEPS;
        text_coins.setText(user.coins + "");

        char cc;
        while (i < textViews.size() - 1) {
            if (textViews.get(i).getText().toString().charAt(0) == '$') {
                cc = ' ';
            } else {
                cc = textViews.get(i).getText().toString().toUpperCase().charAt(0);
            }
            setStyleToText(cc);
            scroller.scrollTo((int) textViews.get(++i).getX() - padding, 0);
            setCurrentStyle();
            // Checked after advancing, so the loop stops with the next '$' as the current
            // character, still untyped.
            if (textViews.get(i).getText().toString().charAt(0) == '$') {
                break;
            }
        }
        DecimalFormat df = new DecimalFormat("##.#");
        accuracy_text.setText(df.format((calcAccuracy())) + "%");
    }

    public void startCounter() {
        isCounterStart = true;
        counter = TEST_TIME;
        // Ticks every 1000 ms over TEST_TIME seconds; each tick derives speed from the elapsed
        // seconds TEST_TIME - counter, so after the first tick that is 1.
        countDownTimer = new CountDownTimer(TEST_TIME * 1000L, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                counter--;
                // Pads single digits: a counter of 9 shows 00:09.
                counter_text.setText("00:" + (counter < 10 ? "0" + counter : counter+""));
                speed_text.setText(calcSpeed(TEST_TIME - counter) + "");
                DecimalFormat df = new DecimalFormat("##.#");
                accuracy_text.setText(df.format((calcAccuracy())) + "%");
            }

            public void onFinish() {
                isEnd = true;
                counter_text.setText("00:00");
                // Hands the user, with any boost and coins spent during the run, to
                // DataBaseHelper.saveData before the results are shown.
                DataBaseHelper.saveData(MainActivity.this, user);
                closeKeyB();
                showResults();
            }
        }.start();
    }

    public void showResults() {
        int score = user.score;
        // The first argument is the number of fully correct words typed in the one-minute test;
        // the title then shows result.wpm.
        Result result = new Result(getNumberOfCorrectWord(), calcAccuracy());
        DataBaseHelper.saveResult(this, result);

        final FullResult fullResult = new FullResult(result.wpm, result.accuracy, nbr_correct, nbr_correct, nbr_incorrect);

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText("Your Speed : " + result.wpm + " WPM");

        // Inflated with no parent so it can become the dialog's custom view; it holds the ad
        // template filled below.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.ad_native, null, true);

        sweetAlertDialog.setCustomView(view);

        sweetAlertDialog.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        });
        sweetAlertDialog.setCancelText("Cancel");
        sweetAlertDialog.setConfirmText("Results").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                intent.putExtra("result", fullResult);
                intent.putExtra("user", user);
                startActivity(intent);
            }
        });
        sweetAlertDialog.show();
        // The ad is placed only if the loader has delivered one; it goes into the template after
        // show, inside the already attached view.
        if (_unifiedNativeAd != null) {
            NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

            TemplateView template = view.findViewById(R.id.my_template);
            template.setStyles(styles);
            template.setNativeAd(_unifiedNativeAd);
        }

    }

    /**
     * Percentage of scored keystrokes that were correct, and 100 before any are scored. Example: 9
     * correct and 3 incorrect give 900 / 12 = 75.0; the float cast keeps the fraction.
     */
    private float calcAccuracy() {
        if (nbr_correct + nbr_incorrect == 0)
            return 100;
        return (100 * nbr_correct) / (float) (nbr_correct + nbr_incorrect);
    }

    /**
     * Characters per minute from correct keystrokes, in integer arithmetic: 25 correct after 7
     * seconds gives 1500 / 7 = 214. Zero elapsed time returns 0 instead of dividing by zero.
     */
    private int calcSpeed(int time) {
        if (nbr_correct > 0 && time != 0)
            return 60 * (nbr_correct) / time;
        else
            return 0;

    }

    /**
     * A word counts once its closing '$' is reached and none of its letters were red, so a final
     * word without a trailing '$' never counts. Counting stops at the first gray (untyped) letter,
     * at the white current letter or at a black current space.
     */
    private int getNumberOfCorrectWord() {
        int i = 0;
        boolean same = true;
        for (TextView textview : textViews) {
            // stop at the first character that has not been typed yet
            if (textview.getCurrentTextColor() == Color.BLACK || textview.getCurrentTextColor() == Color.GRAY
                    || textview.getCurrentTextColor() == Color.WHITE) {
                return i;
            }
            // A red '$' also takes this branch, so a mistyped space does not spoil its own word;
            // it only closes the word and resets same for the next one.
            if (textview.getText().equals("$")) {
                if (same)
                    i++;
                else
                    same = true;
            } else if (textview.getCurrentTextColor() == Color.RED) {
                same = false;
            }
        }
        return i;
    }

    /**
     * Resets all run state and builds a new strip. A timer still running keeps counting into the
     * new run, so rest cancels it before calling this.
     */
    private void initData() {
        textViews = new ArrayList<>();
        counter_text.setText("01:00");
        nbr_correct = 0;
        nbr_incorrect = 0;
        isCounterStart = false;
        isEnd = false;
        counter = 0;
        i = 0;
        accuracy_text.setText("0%");
        speed_text.setText("0");
        mPreviousLength = 0;
        editText.setText("");
        String text = getText();
        // An empty text returns before the old views are removed, leaving textViews empty, so
        // onKeyDown's size check rejects every character.
        if (text.equals(""))
            return;
        LinearLayout linearLayout = findViewById(R.id.container);
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

        padding = scroller.getWidth() / 2;
        text = text.replace(' ', '$');
        // This creates length views. The factory takes each character by list size, so the views
        // hold characters 0 to length - 1, and the loop index only becomes the 1-based view id.
        for (int i = 1; i <= text.length(); i++) {
            TextView textView = textviewFactory(i, text.toCharArray());
            linearLayout.addView(textView);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        pas = textViews.get(0).getWidth();
        // A left padding of half the screen minus 50 px lets the first character start near the
        // middle, and each scrollTo keeps the current one there. Example: a 1080 px wide screen
        // gives 490.
        padding = width / 2 - 50;
        linearLayout.setPadding(padding, 0, 0, 0);
        DataBaseHelper.saveData(this, user);
    }

    /**
     * Loads the raw resource textN for a random N and returns the last line read, or an empty
     * string if the file has no lines or reading fails.
     */
    private String getText() {
        String text = "";
        int resID = getResources().getIdentifier("text" + getRandom(), "raw", getPackageName());
        InputStream fis = getResources().openRawResource(resID);
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(fis));
        // Closing the reader here also closes the raw resource stream it wraps.
        try (buffreader) {
            while (buffreader.ready()) {
                text = buffreader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * The cast truncates random * 10 + 1 into the range 1 to 10. Example: 0.37 gives 4.7, which
     * picks text4.
     */
    private int getRandom() {
        double random = Math.random();
        return (int) ((random * high) + low);
    }

    /**
     * Builds one 25 sp character view, adds it to textViews and returns it; spaces, stored as '$',
     * start white on white, so they stay invisible until styled.
     */
    private TextView textviewFactory(int index, char[] chars) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

        char nextChar = chars[textViews.size()];
        textView.setText(nextChar + "");
        textView.setId(index);
        textView.setBackgroundColor(Color.WHITE);
        if (nextChar == '$') {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.GRAY);
        }


        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textViews.add(textView);
        return textView;
    }

    /**
     * Scores character e against the current view i without moving i. Letters compare
     * case-insensitively, so typing 'a' for 'A' is green. A '$' slot accepts only a space, so
     * typing '$' there is red, and a space shows as a filled green or red block.
     */
    private void setStyleToText(char e) {

        TextView text = textViews.get(i);
        int color = GREEN;

        if (Character.toUpperCase(e) != text.getText().toString().toUpperCase().charAt(0)) {
            color = Color.RED;
        }

        if (textViews.get(i).getText().toString().toUpperCase().charAt(0) == '$') {
            if (Character.toUpperCase(e) == ' ')
                color = GREEN;
            else
                color = Color.RED;
            text.setTextColor(color);
            text.setBackgroundColor(color);
        } else {
            text.setTextColor(color);
            text.setBackgroundColor(Color.WHITE);
        }

        // Every call changes exactly one count, which delKeyTyped relies on to undo it by colour.
        if (color == Color.RED) nbr_incorrect++;
        else nbr_correct++;
    }

    /**
     * Returns view i to its untyped look, matching the factory: gray letters and invisible spaces.
     * getNumberOfCorrectWord stops at these colours.
     */
    private void setStyleToTextBack() {
        TextView text = textViews.get(i);
        if (textViews.get(i).getText().equals("$")) {
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.WHITE);
        } else {
            text.setTextColor(Color.GRAY);
            text.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Marks view i as current: white on black for a letter, a solid black block for a space.
     */
    private void setCurrentStyle() {
        TextView text = textViews.get(i);
        if (textViews.get(i).getText().equals("$")) {
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.BLACK);
        } else {
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.BLACK);
        }
    }
}
