package com.caltanix.ahmed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the activity_instructions layout: how to play the typing test.
 */
public class InstructionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }
}
