package emon.leeapk;

import android.app.Activity;

/**
 * Stand-in for outside code that is not served: MainActivity calls mods(activity) on every resume,
 * and nothing says what the original shows, so this shows nothing.
 */
public class dlg {
    public static void mods(Activity activity) {
    }
}
