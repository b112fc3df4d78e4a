/*
 * Sorts an AppInfo list in place according to a mode string from AppConstants.
 */
package app.core.data;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppSorter {

    /**
     * A null mode throws; unmatched modes leave the list untouched.
     */
    public static void sort(String mode, List<AppInfo> list) {

        if (mode.equals(AppConstants.SORT_NAME)) {
            Collections.sort(list, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a1, AppInfo a2) {
                    // Ascending by package name, not app name.
                    return a1.getPackageName().compareTo(a2.getPackageName());
                }
            });
        } else if (mode.equals(AppConstants.SORT_INSTALL)) {
            Collections.sort(list, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a1, AppInfo a2) {
                    // Swapped operands give descending, character-by-character string order.
                    return a2.getInstallDate().compareTo(a1.getInstallDate());
                }
            });
        }
    }

}
