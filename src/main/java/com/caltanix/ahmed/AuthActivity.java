/*
 * Shows the activity_auth layout when the screen is created; it keeps no state and handles no
 * input.
 */
package com.caltanix.ahmed;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }
}
