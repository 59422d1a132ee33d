/*
 * Displays one typing test's statistics from the FullResult in the "result" extra. The player can
 * start another round with the User from the "user" extra.
 */
package com.caltanix.ahmed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltanix.ahmed.utils.FullResult;
import com.caltanix.ahmed.utils.User;

import java.text.DecimalFormat;

public class ResultActivity extends Activity {

    FullResult fullResult;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        fullResult = (FullResult) getIntent().getSerializableExtra("result");
        user = (User) getIntent().getSerializableExtra("user");

        TextView v;
        v = findViewById(R.id.wpm);
        v.setText("" + fullResult.wpm);

        v = findViewById(R.id.accuracy);
        // The "##.#" pattern keeps at most one decimal and drops a trailing zero, so 87.46 becomes
        // "87.5" and 95.0 becomes "95".
        String value = new DecimalFormat("##.#").format(fullResult.accuracy);
        v.setText(value + "%");


        v = findViewById(R.id.correct_chars);
        v.setText("" + fullResult.correctChars);

        v = findViewById(R.id.mistyped_chars);
        v.setText("" + fullResult.mistypedChars);


        v = findViewById(R.id.cpm);
        v.setText("" + fullResult.cpm);


    }

    /**
     * Hands the User received here on to MainActivity. This screen is not finished.
     */
    public void play(View view) {
        Intent in = new Intent(this, MainActivity.class);
        in.putExtra("user", user);
        startActivity(in);
    }

}
