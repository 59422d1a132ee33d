/*
 * Launch screen that picks the player: it loads the saved User and, when none exists, creates and
 * saves a guest. Either way it then waits three seconds and replaces itself with MenuActivity,
 * passing the User as the "user" extra.
 */
package com.caltanix.ahmed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.User;

public class StartActivity extends Activity {
    private User user;
    private DataBaseHelper dbh = new DataBaseHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        user = dbh.loadData(StartActivity.this);

        if (user == null) {
            // A missing file and a failed read both give null, so a guest is created without the
            // user pressing the button.
            guest(findViewById(R.id.button3));
        } else {
            redirectToMenu();
        }
    }

    public void guest(View view) {
        // A guest starts with 5 coins and 5 boost, and the constructor sets its score to 0.
        user = new User("1", "Guest", "", 5, 5, true);
        dbh.saveData(this, user);
        // Reads back what was written; if the save failed, the unsaved guest is kept.
        User saved = dbh.loadData(StartActivity.this);
        if (saved != null)
            user = saved;
        redirectToMenu();

    }


    public void redirectToMenu() {
        // The Handler posts to this thread's looper. After 3000 ms the menu starts, and finish()
        // takes this screen off the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(StartActivity.this, MenuActivity.class);
                intent.putExtra("user", user);
                finish();
                startActivity(intent);
            }
        }, 3000);

    }

    public void faceb(View view) {

    }

}
