package app.core.data;

import game.booster.optimize.games.R;

/**
 * The mode icons; a mode's versionCode indexes this array.
 */
public class IconResources {
    // drawable resource ids
    public static final int[] iconResIds = {
            R.drawable.ic_mode_1,
            R.drawable.ic_mode_2,
            R.drawable.ic_mode_3,
            R.drawable.ic_mode_4,
            R.drawable.ic_mode_5,
            R.drawable.ic_mode_6,
            R.drawable.ic_mode_7
    };
}
