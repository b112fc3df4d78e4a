/*
 * Reads and writes single values in the private SharedPreferences file named by
 * PrefKeys.sharePerFile, fetched through getPrefs on every call. Each put commits synchronously,
 * so the value is saved before the method returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {


    /**
     * defaultValue is unboxed, so a null default throws NullPointerException.
     */
    public static int getInt(Context context, String key, Integer defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        try {
            return getPrefs(context).getBoolean(key, defaultValue);
        } catch (Exception e) {
            return true;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * A null value throws NullPointerException when unboxed.
     */
    public static void putInt(Context context, String key, Integer value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PrefKeys.sharePerFile, Context.MODE_PRIVATE);
    }

}
