/*
 * Keeps an in-memory copy of the app's stored settings: the install time, an offer counter, a
 * reward time, two screen flags and one subscription flag per product. loadPreferences fills every
 * field from the shared preferences, and save writes every field back in one commit, so setters
 * change nothing on disk until save runs. Fields read before loadPreferences hold Java defaults,
 * which match the defaults loadPreferences uses when a key is missing.
 */
package app.core;

import android.content.SharedPreferences;

import app.prefs.PrefsHelper;

import com.game.booster.gamebooster212.App;

/**
 * Settings of the app, read by loadPreferences() and written back by save() to the preferences
 * file that PrefsHelper uses. One flag per product (week, month, year, offer, trial).
 */
public class AppPreferences {
    /**
     * These key strings name the stored values. Renaming one leaves its old value unread, and the
     * field falls back to its default.
     */
    private static final String INSTALL_TIME = "install_time";
    private static final String OFFER_COUNT = "offer_count";
    private static final String REWARD_TIME = "reward_time";
    private static final String TRIAL_SHOWN = "trial_shown";
    private static final String FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String WEEK_SUBSCRIBED = "week_subscribed";
    private static final String MONTH_SUBSCRIBED = "month_subscribed";
    private static final String YEAR_SUBSCRIBED = "year_subscribed";
    private static final String OFFER_SUBSCRIBED = "offer_subscribed";
    private static final String TRIAL_SUBSCRIBED = "trial_subscribed";

    private long installTime;
    private int offerCount;
    private long rewardTime;
    private boolean trialShown;
    private boolean firstLaunchDone;
    private boolean weekSubscribed;
    private boolean monthSubscribed;
    private boolean yearSubscribed;
    private boolean offerSubscribed;
    private boolean trialSubscribed;

    /**
     * On a first run every key is absent, so both times and the count load as 0 and every flag
     * loads as false.
     */
    public void loadPreferences() {
        SharedPreferences prefs = PrefsHelper.getPrefs(App.getAppContext());
        installTime = prefs.getLong(INSTALL_TIME, 0L);
        offerCount = prefs.getInt(OFFER_COUNT, 0);
        rewardTime = prefs.getLong(REWARD_TIME, 0L);
        trialShown = prefs.getBoolean(TRIAL_SHOWN, false);
        firstLaunchDone = prefs.getBoolean(FIRST_LAUNCH_DONE, false);
        weekSubscribed = prefs.getBoolean(WEEK_SUBSCRIBED, false);
        monthSubscribed = prefs.getBoolean(MONTH_SUBSCRIBED, false);
        yearSubscribed = prefs.getBoolean(YEAR_SUBSCRIBED, false);
        offerSubscribed = prefs.getBoolean(OFFER_SUBSCRIBED, false);
        trialSubscribed = prefs.getBoolean(TRIAL_SUBSCRIBED, false);
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is not used. All
     * ten fields are written every time, so save stores whatever the object holds, including
     * values that were never loaded.
     */
    public void save() {
        PrefsHelper.getPrefs(App.getAppContext()).edit()
                .putLong(INSTALL_TIME, installTime)
                .putInt(OFFER_COUNT, offerCount)
                .putLong(REWARD_TIME, rewardTime)
                .putBoolean(TRIAL_SHOWN, trialShown)
                .putBoolean(FIRST_LAUNCH_DONE, firstLaunchDone)
                .putBoolean(WEEK_SUBSCRIBED, weekSubscribed)
                .putBoolean(MONTH_SUBSCRIBED, monthSubscribed)
                .putBoolean(YEAR_SUBSCRIBED, yearSubscribed)
                .putBoolean(OFFER_SUBSCRIBED, offerSubscribed)
                .putBoolean(TRIAL_SUBSCRIBED, trialSubscribed)
                .commit();
    }

    /**
     * MainActivity calls it once, after setting the first-launch flag: the flag is stored here.
     */
    public void onFirstLaunch() {
        save();
    }

    /**
     * True once the given number of hours has gone by since the stored install time.
     */
    public boolean hasHoursPassed(int hours) {
        // The hours are multiplied as long, so large counts do not overflow int. For 24 hours the
        // threshold is 24 × 3,600,000 = 86,400,000 ms. While installTime is still 0, the
        // difference is the whole time since 1970, so the check holds for any hours below that
        // span.
        return System.currentTimeMillis() - installTime >= hours * 60L * 60L * 1000L;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public boolean isTrialShown() {
        return trialShown;
    }

    public void setTrialShown(boolean trialShown) {
        this.trialShown = trialShown;
    }

    public boolean isFirstLaunchDone() {
        return firstLaunchDone;
    }

    public void setFirstLaunchDone(boolean firstLaunchDone) {
        this.firstLaunchDone = firstLaunchDone;
    }

    public boolean isWeekSubscribed() {
        return weekSubscribed;
    }

    public void setWeekSubscribed(boolean weekSubscribed) {
        this.weekSubscribed = weekSubscribed;
    }

    public boolean isMonthSubscribed() {
        return monthSubscribed;
    }

    public void setMonthSubscribed(boolean monthSubscribed) {
        this.monthSubscribed = monthSubscribed;
    }

    public boolean isYearSubscribed() {
        return yearSubscribed;
    }

    public void setYearSubscribed(boolean yearSubscribed) {
        this.yearSubscribed = yearSubscribed;
    }

    public boolean isOfferSubscribed() {
        return offerSubscribed;
    }

    public void setOfferSubscribed(boolean offerSubscribed) {
        this.offerSubscribed = offerSubscribed;
    }

    public boolean isTrialSubscribed() {
        return trialSubscribed;
    }

    public void setTrialSubscribed(boolean trialSubscribed) {
        this.trialSubscribed = trialSubscribed;
    }
}
