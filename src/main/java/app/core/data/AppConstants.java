/*
 * Shared constants: sort-mode names, on/off tags for several toggles, percentage labels, a status
 * code, a dialog tag and key names.
 */
package app.core.data;

public class AppConstants {
    /**
     * AppSorter handles only SORT_NAME and SORT_INSTALL; any other mode, SORT_RECENT included,
     * leaves a list in its current order.
     */
    public static final String SORT_NAME = "name", SORT_INSTALL = "install", SORT_RECENT = "recent", ACTION_ADD = "add";
    public static final int STATUS_OK = 200;
    public static final String PROGRESS_HALF = "50%", PROGRESS_FULL="100%";
    public static final String MOBILE_DATA_ON = "mobidata_on", MOBILE_DATA_OFF = "mobidata_off",
            BLUETOOTH_ON = "bluetooth_on", BLUETOOTH_OFF = "bluetooth_off", ROTATION_ON = "rotation_on",
            ROTATION_OFF = "rotation_off", BACKUP_ON = "backup_on", BACKUP_OFF = "backup_off";
    public static final String BOTTOM_DIALOG_TAG = "dialog_fragment_bottom";
    /**
     * Keys are matched as exact strings, so every reader and writer of a value must use these
     * constants rather than retyped literals.
     */
    public static final String NAME_MODE_KEY = "name_mode", TITLE_KEY = "title", POSITION_KEY = "positon",
            MOBILE_DATA_KEY = "mobidata", BLUETOOTH_KEY = "bluetooth", BRIGHTNESS_KEY = "brighy", ID_KEY = "id",
            ROTATION_KEY = "rotation", AUTO_BACKUP_KEY = "auto_back_up", SOUND_KEY = "sound", SEND_VIEW_KEY = "send_view", UPDATE_KEY = "update";
}
