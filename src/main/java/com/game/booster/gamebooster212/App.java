/*
 * Application class that sets up process-wide state in static fields: the instance, the
 * application context, a Handler and a lazily loaded AppPreferences. onCreate opens the mode
 * database and records the first install time. Until onCreate has run, getAppContext, getContext
 * and getMainHandler return null. getSettings builds and loads the preferences on first use.
 */
package com.game.booster.gamebooster212;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.multidex.MultiDexApplication;

import app.core.AppPreferences;
import app.database.SettingsModeDatabase;
import app.prefs.PrefsHelper;

import com.game.booster.gamebooster212.pro.SubscriptionActivity;

import game.booster.optimize.games.R;

public class App extends MultiDexApplication
{
    public static final String TAG = App.class.getSimpleName();
    /**
     * Preference key for the personalized-ads flag read and written below.
     */
    public static final String PERSONALIZED_ADS = "personalized_ads";
    public static App instance;
    public SettingsModeDatabase modeDatabase;
    public static Context appContext;
    public static AppPreferences appSettings;
    public static Handler mainHandler;

    /**
     * Replaces the content of the container with the pro banner that opens the subscription screen.
     */
    public static void showProBanner(final ViewGroup parent)
    {
        // The banner is inflated with the parent for layout params but not attached, then added
        // after removeAllViews clears the container.
        View banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_banner, parent, false);
        parent.removeAllViews();
        parent.addView(banner);
        // The click listener is set on the whole container, not the banner view.
        parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getAppContext(), SubscriptionActivity.class);
                // NEW_TASK lets the start succeed when the parent's context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parent.getContext().startActivity(intent);
            }
        });
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static Context getContext()
    {
        return appContext;
    }

    /**
     * The application object; null until onCreate has run.
     */
    public static App getInstance()
    {
        return instance;
    }

    /**
     * The ad-consent choice of the settings screen; off until the user turns it on.
     */
    public boolean isPersonalizedAdsEnabled()
    {
        return PrefsHelper.getPrefs(this).getBoolean(PERSONALIZED_ADS, false);
    }

    public void setPersonalizedAdsEnabled(boolean enabled)
    {
        PrefsHelper.putBoolean(this, PERSONALIZED_ADS, enabled);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }

        modeDatabase = new SettingsModeDatabase(this);
        // Opening a writable handle once at start makes the database get created or upgraded here,
        // not on first use.
        modeDatabase.getWritableDb();

        appContext = getApplicationContext();
        // Created during onCreate on the main thread, so this Handler posts to the main looper.
        mainHandler = new Handler();

        // An install time of 0 means none was recorded, so only the first launch stores the
        // current time.
        if (getSettings().getInstallTime() == 0L)
        {
            getSettings().setInstallTime(System.currentTimeMillis());
            getSettings().save();
        }
    }

    @Override
    public void onLowMemory()
    {
        // Ends this process right away when the system reports low memory.
        Process.killProcess(Process.myPid());
        super.onLowMemory();
    }

    /**
     * Builds and loads the settings on the first call; later calls return the same object until
     * setSettings replaces it.
     */
    public static AppPreferences getSettings()
    {
        if (appSettings == null)
        {
            appSettings = new AppPreferences();
            appSettings.loadPreferences();
        }

        return appSettings;
    }

    public static Handler getMainHandler()
    {
        return mainHandler;
    }

    public static void setSettings(final AppPreferences settings)
    {
        App.appSettings = settings;
    }

    /**
     * Saves the current settings, loading them first if none exist yet.
     */
    public static void refreshSettings()
    {
        appSettings = getSettings();
        appSettings.save();
    }
}
