/*
 * Name of the shared preferences file and the keys stored in it through PrefsHelper.
 */
package app.prefs;

public class PrefKeys {

    public static final String sharePerFile = "share_per";

    public static final String loadTextSort = "load_text_sort";
    public static final String appSelected = "app_selected";
    public static final String notification = "notification";
    public static final String savePosition = "save_position";
}
