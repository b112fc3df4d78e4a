/*
 * Mutable holder for one app entry's display data: icon, package and app names, size and install
 * date as preformatted strings, list position, usage stats and enabled and checked flags. Fields
 * are public, so callers may use them directly or through the accessors. AppSorter reads the
 * package name and install date through the getters.
 */
package app.core.data;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

public class AppInfo {

    public Drawable icon;
    public String packageName;
    public String appName;
    public String dataSize;
    public String installDate;
    public int position;
    /**
     * No accessor exists for usageStats; it is reached only through the public field.
     */
    public UsageStats usageStats;
    public boolean enabled;

    public boolean checked;

    public Drawable getIcon() {
        return icon;
    }

    public String getInstallDate() {
        return installDate;
    }

    public int getPosition() {
        return position;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDataSize() {
        return dataSize;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns a Boolean autoboxed from the primitive field, so it is never null.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }
}
