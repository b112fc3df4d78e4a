/*
 * Reports free, used and total space on the external storage directory through StatFs, querying
 * afresh on each call. Block counts are cast to float before multiplying by the block size, so the
 * product cannot overflow int.
 */
package app.core.storage;

import android.os.Environment;
import android.os.StatFs;

public class ExternalStorage {

    public static float freeMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Divides by 1.048E06 and truncates to a whole number: 4,096,000,000 bytes gives 3908.39,
        // returned as 3908.0.
        return (int)((float)statFs.getAvailableBlocks() * statFs.getBlockSize() / 1.048E06F);
    }

    public static float usedMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Total and free are truncated separately before subtracting, unlike usedPercent, which
        // keeps the fraction.
        return (int) ((float) statFs.getBlockCount() * statFs.getBlockSize() / 1.048E06F) - (int) ((float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1.048E06F);
    }

    public static float usedPercent() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return ((float) statFs.getBlockCount() * statFs.getBlockSize() - (float) statFs.getAvailableBlocks() * statFs.getBlockSize()) / ((float) statFs.getBlockCount() * statFs.getBlockSize()) * 100;
    }


    public static float usedBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return (float) statFs.getBlockCount() * statFs.getBlockSize() - (float) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    public static float totalBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return statFs.getBlockCount() * (float) statFs.getBlockSize();
    }


}
