/*
 * Menu screen that shows the player's score, coins and boost from the User passed in, starts the
 * game, and hands out coins or boost for watched rewarded videos. onCreate reads the User, fills
 * the three counters and starts loading a RewardedAd. Tapping the reward control shows the ad if
 * it is loaded, or else requests another. numberOfShow is shared by the load and show callbacks:
 * its parity picks the reward, and once it is nonzero every later load shows its ad at once. Each
 * reward updates the User, the two on-screen counters and the saved user file.
 */
package com.caltanix.ahmed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.caltanix.ahmed.utils.DataBaseHelper;
import com.caltanix.ahmed.utils.User;

public class MenuActivity extends Activity {

    TextView coins;

    TextView boost;
    /**
     * Fixed amounts added per reward: COINS goes to user.coins and BOOST goes to user.boost, which
     * the toasts call Gems.
     */
    private final int COINS = 5;
    private final int BOOST = 5;
    private RewardedAd rewardedAd;
    /**
     * Count of rewarded ads opened in this activity. Only the show callbacks change it, so it
     * stays 0 until the first ad opens.
     */
    private int numberOfShow = 0;


    ImageView coinsAndGems;
    ImageView playbtn;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);


        // The caller must put the User under the "user" extra, because the lines below read its
        // fields at once.
        user = (User) getIntent().getSerializableExtra("user");

        TextView score = findViewById(R.id.score);
        score.setText(user.score + "");

        coins = findViewById(R.id.coins);
        coins.setText(user.coins + "");

        boost = findViewById(R.id.boost);
        boost.setText(user.boost + "");


        coinsAndGems = findViewById(R.id.coisnandgems);
        playbtn = findViewById(R.id.playbtn);
        playbtn.setEnabled(true);
        coinsAndGems.setEnabled(false);
        // The listener is empty, so nothing waits for initialization and loadAd starts straight
        // after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAd();


    }

    @Override
    protected void onResume() {
        super.onResume();
        playbtn.setEnabled(true);
    }


    private void showEle() {
        coinsAndGems.setEnabled(true);
    }

    public void loadAd() {
        // Disabled while a load is in flight. Both load callbacks enable it again, and the failure
        // callback does so to let the user tap and retry.
        coinsAndGems.setEnabled(false);
        // Each call makes a new RewardedAd that replaces the previous one, so rewardedAd always
        // refers to the latest request.
        rewardedAd = new RewardedAd(getApplicationContext(),
                getString(R.string.rewardid));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                showEle();
                // A reward was requested while no ad was ready; show it now.
                if (!(numberOfShow == 0)) {
                    showAds();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_LONG).show();


                coinsAndGems.setEnabled(true);
            }
        };


        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void play(View view) {
        // Stops a double tap from starting MainActivity twice. onResume enables the button again
        // when the menu comes back.
        playbtn.setEnabled(false);
        Intent in = new Intent(this, MainActivity.class);
        in.putExtra("user", user);
        startActivity(in);
    }

    public void instructions(View view) {
        Intent in = new Intent(this, InstructionsActivity.class);
        startActivity(in);
    }

    public void reward(View view) {
        // Before any ad has opened, numberOfShow is 0, so a load started here only enables the
        // control again and the user must tap a second time. Later loads show the ad as soon as it
        // arrives.
        if (rewardedAd.isLoaded()) {
            showAds();

        } else {
            loadAd();
        }

    }

    public void showAds() {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
                numberOfShow++;

            }

            @Override
            public void onRewardedAdClosed() {
                // Ad closed.
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                // User earned reward; alternate between coins and gems.
                numberOfShow--;

                // Traced through: the first ad opens and the count goes 0→1, here it drops to 0,
                // which is even, so the user gets coins. The second ad opens 1→2, here it drops to
                // 1, which is odd, so the user gets boost. Rewards therefore alternate coins,
                // boost, coins.
                if (numberOfShow % 2 == 0) {
                    user.coins += COINS;
                } else {
                    user.boost += BOOST;
                }
                // Both counters are refreshed, whichever field changed.
                coins.setText(user.coins + "");
                boost.setText(user.boost + "");
                // Saves the whole User and replaces the stored file, so the new totals survive a
                // restart.
                DataBaseHelper.saveData(MenuActivity.this, user);
                // Uses the same parity as the branch above, so the toast names the field that just
                // grew.
                if (numberOfShow % 2 == 0) {
                    Toast.makeText(getApplicationContext(), "congratulations you earned " + COINS + " Coins, Continue to earn more Gems", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "congratulations you earned " + BOOST + " Gems, Continue to earn more Coins", Toast.LENGTH_LONG).show();
                }
                // Undoes the decrement so numberOfShow again equals the number of ads opened.
                numberOfShow++;

            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Ad failed to display.
            }
        };
        // Shows the ad over this activity. Rewards arrive in adCallback.
        rewardedAd.show(this, adCallback);
    }
}
