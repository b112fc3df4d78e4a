package app.booster.shared.core.storage;

import app.core.storage.ExternalStorage;

public class StorageUtils {

    /**
     * Total size of the primary storage in bytes.
     */
    public static long getTotalStorage() {
        return (long) ExternalStorage.totalBytes();
    }
}
