/*
 * Serializable record for one app entry with name, category, version, paths, an md5 string,
 * description, extra text and sort order, all in public fields.
 */
package app.core.data;

import java.io.Serializable;

public class AppRecord implements Serializable {
    public String appName, category, version, path, description, sourceDir;
    public int versionCode, sortOrder;
    public String md5, extra;

    public AppRecord() {

    }

    public AppRecord(String appName) {
        this.appName = appName;
    }

    /**
     * Sets every field except sortOrder, which stays 0 until assigned directly.
     */
    public AppRecord(String appName, String version, int versionCode, String path, String sourceDir, String md5, String description, String category, String extra) {
        this.appName = appName;
        this.version = version;
        this.versionCode = versionCode;
        this.path = path;
        this.sourceDir = sourceDir;
        this.md5 = md5;
        this.description = description;
        this.category = category;
        this.extra = extra;
    }

}
