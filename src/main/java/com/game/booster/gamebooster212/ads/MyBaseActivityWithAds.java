/*
 * Polls network reachability for the activities that extend it. Once a layout is set while
 * adsEnabled is true, a self-reposting Handler task checks NetworkChecker every 4000 ms and stores
 * the result in hasNetwork. The task keeps running until adsHandler's callbacks are cleared, which
 * happens in onDestroy and on any back press. Subclasses of MyBaseMainActivity need two back
 * presses within 2000 ms to leave, and other subclasses go back at once.
 */
package com.game.booster.gamebooster212.ads;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.booster.shared.core.network.NetworkChecker;

public abstract class MyBaseActivityWithAds extends AppCompatActivity {
    public boolean adsEnabled = true;
    public boolean exitPrompted = false;
    public Handler adsHandler = new Handler();
    public boolean hasNetwork = false;
    // Re-checks the connection every 4 seconds
    public Runnable networkCheckTask = new Runnable() {
        @Override
        public void run() {
            if (hasNetwork || !NetworkChecker.isOnline(getApplicationContext())) {
                if (hasNetwork && !NetworkChecker.isOnline(getApplicationContext())) {
                    // nothing to do when the connection drops
                }
            }
            if (NetworkChecker.isOnline(getApplicationContext())) {
                hasNetwork = true;
            } else {
                hasNetwork = false;
            }
            // Reposting itself keeps the check running until removeCallbacksAndMessages(null) is
            // called on adsHandler.
            adsHandler.postDelayed(networkCheckTask, 4000);
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Polling starts here, not in onCreate, so it begins only when a layout resource is set.
        if (adsEnabled) {
            if (NetworkChecker.isOnline(getApplicationContext())) {
                hasNetwork = true;
            }
            adsHandler.post(networkCheckTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The re-check reposts itself, so it is removed here or it would outlive the activity.
        adsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops polling on every back press, including a first press that only shows the exit
        // toast.
        adsHandler.removeCallbacksAndMessages(null);
        if (this instanceof MyBaseMainActivity) {
            if (exitPrompted) {
                super.onBackPressed();
            } else {
                exitPrompted = true;
                Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
                // The reset runs on a separate Handler, so clearing adsHandler does not cancel it.
                // For example, a first press at 0 ms sets the flag, a press before 2000 ms exits,
                // and a press after that prompts again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPrompted = false;
                    }
                }, 2000);
            }
        } else {
            super.onBackPressed();
        }
    }
}
