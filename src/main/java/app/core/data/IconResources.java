package app.core.data;

/**
 * Literal drawable resource ids; regenerating resources can change them, so keep in sync.
 */
public class IconResources {
    // drawable resource ids
    public static final int[] iconResIds = {
            2131165455,
            2131165331,
            2131165393,
            2131165441,
            2131165470,
            2131165332,
            2131165433
    };
}
