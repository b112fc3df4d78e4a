package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {


    /**
     * Unboxes defaultValue, so a null default throws NullPointerException.
     */
    public static int getInt2(Context context, String key, Integer defaultValue) {
        SharedPreferences getPrefs = getPrefs(context);
        int value = getPrefs.getInt(key, defaultValue);
        return value;

    }

    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences getPrefs = getPrefs(context);
        String value = getPrefs.getString(key, defaultValue);
        return value;
    }

    /**
     * Any exception, such as a ClassCastException when the key holds a non-boolean, yields true
     * whatever defaultValue is.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        try {
            SharedPreferences getPrefs = getPrefs(context);
            boolean value = getPrefs.getBoolean(key, defaultValue);
            return value;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * commit() writes synchronously on the calling thread, and its success flag is dropped.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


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


    /**
     * Every get and put helper here goes through this one file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PrefKeys.sharePerFile, 0); // 0 -
        // mode
        // private
    }

}
