package app.booster.shared.core.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Device facts shown on the device info screen.
 */
public class DeviceHelper {
    public Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    /**
     * Manufacturer and model, the manufacturer left out when the model already starts with it.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Diagonal of the whole display in inches, to one decimal.
     */
    public double getScreenSizeInches() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
    }

    /**
     * The orientation the device has at rotation 0: the current orientation, swapped when the
     * display is turned by 90 or 270 degrees.
     */
    public String getNaturalOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = context.getResources().getConfiguration().orientation;
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape != turned ? "Landscape" : "Portrait";
    }

    public String getTouchscreen(Context context) {
        switch (context.getResources().getConfiguration().touchscreen) {
            case Configuration.TOUCHSCREEN_FINGER:
                return "Finger";
            case Configuration.TOUCHSCREEN_STYLUS:
                return "Stylus";
            case Configuration.TOUCHSCREEN_NOTOUCH:
                return "No touch";
            default:
                return "Undefined";
        }
    }
}
