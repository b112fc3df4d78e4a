/*
 * Reports space on the device data directory through StatFs in whole units of 1.048E06 bytes, each
 * figure truncated to an int and returned as float.
 */
package app.core.storage;

import android.os.Environment;
import android.os.StatFs;

public class InternalStorage {

    public static float freeMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return (int)((float)stat.getAvailableBlocks() * stat.getBlockSize() / 1.048E06F);
    }

    public static float totalMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return (int)((float)stat.getBlockCount() * stat.getBlockSize() / 1.048E06F);
    }

    public static float usedMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Each side is truncated before subtracting, so the result can differ by one from
        // truncating the exact difference.
        return (int)((float)stat.getBlockCount() * stat.getBlockSize() / 1.048E06F)
                - (int)((float)stat.getAvailableBlocks() * stat.getBlockSize() / 1.048E06F);
    }

    public static float usedPercent() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Example: total 3908 and free 1000 give 2908 * 100 / 3908 = 74; a total of 0 throws
        // ArithmeticException.
        int total = (int)((float)stat.getBlockCount() * stat.getBlockSize() / 1.048E06F);
        // whole-number percentage (integer division)
        return (total - (int)((float)stat.getAvailableBlocks() * stat.getBlockSize() / 1.048E06F)) * 100 / total;
    }
}
