/*
 * Formats timestamps as day-month-year strings and byte counts as megabytes.
 */
package app.core.data;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format(date);
    }

    public static String formatSizeMb(long bytes) {
        // Example: 1572864 bytes gives 1.5, formatted as "1.50 MB" with the default-locale
        // separator.
        double brutto = bytes / 1024.0 / 1024.0;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(brutto).concat(" MB");
    }
}
