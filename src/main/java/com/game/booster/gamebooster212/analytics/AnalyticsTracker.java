package com.game.booster.gamebooster212.analytics;

import android.util.Log;

/**
 * Records app events in the log.
 */
public class AnalyticsTracker {
    public static final String TAG = "AnalyticsTracker";

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }
}
