/*
 * Shows a device details screen. In onCreate it fills the brand, manufacturer and DeviceHelper
 * values (name, OS version, screen size, natural orientation, touchscreen) and shows a banner to
 * non-pro users. Each onStart refreshes the total storage and RAM texts. The order in onCreate
 * matters: setContentView comes before any view lookup, ButterKnife.bind comes before flBanner is
 * used, and deviceInfo is created before showDeviceDetails reads it.
 */
package com.game.booster.gamebooster212.deviceInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.BannerHelper;
import app.booster.shared.core.device.DeviceHelper;
import app.purchase.SubscriptionUtils;
import app.booster.shared.core.storage.StorageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import game.booster.optimize.games.R;

import java.text.DecimalFormat;

public class DInfoActivity  extends AppCompatActivity {
    public DeviceHelper deviceInfo;
    public TextView ramText,storageText;
    public ImageView backIcon;

    /**
     * Formatted available memory; loadRamInfo sets it on each onStart.
     */
    public String availMemText;

    @BindView(R.id.flBanner)
    public FrameLayout flBanner;
    public static final int REQUEST_CODE = 124;
    public static final String TAG = "DeviceInfoActi";

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_info);
        // Must follow setContentView so the binding can find flBanner in the inflated layout.
        ButterKnife.bind(this);
        deviceInfo = new DeviceHelper(this);
        showDeviceDetails();
        // These are looked up here so they are set before onStart calls showStorageInfo and
        // loadRamInfo.
        ramText = findViewById(R.id.total_ram_di);
        storageText = findViewById(R.id.total_storage_dinfo);
        backIcon = findViewById(R.id.imgBackMode);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView deviceManufacture = findViewById(R.id.text_view);
        TextView deviceBrand = findViewById(R.id.device_brand);
        String mBrand = Build.BRAND;
        // Upper-cases the first character and lower-cases the rest, e.g. "SAMSUNG" becomes
        // "Samsung".
        String capitalizedBrand = mBrand.substring(0, 1).toUpperCase() + mBrand.substring(1).toLowerCase();
        deviceBrand.setText(getString(R.string.brand) + " " + capitalizedBrand);
        deviceManufacture.setText(getString(R.string.manufacturer) + " " + formatManufacturer());

        // The banner is shown only to non-pro users; for pro users flBanner keeps the visibility
        // set in the layout.
        if (!SubscriptionUtils.isProUser()){
            flBanner.setVisibility(View.VISIBLE);
            BannerHelper.showBanner(flBanner);
        }


    }

    /**
     * Applies the same casing rule as the brand, e.g. "motorola" becomes "Motorola".
     */
    private String formatManufacturer() {
        String sManufacturer = android.os.Build.MANUFACTURER;
        return sManufacturer.substring(0, 1).toUpperCase() + sManufacturer.substring(1).toLowerCase();
    }

    /**
     * Reads system memory through ActivityManager.MemoryInfo and writes total RAM into ramText.
     */
    private void loadRamInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        availMemText = Formatter.formatFileSize(DInfoActivity.this, memoryInfo.availMem);
        // Check Android API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DecimalFormat gbFormat = new DecimalFormat(" 0.00 GB");
            // Integer division first, then a double division by 950. For example, totalMem
            // 4294967296 gives 4098, and 4098 / 950 = 4.3137, which formats as " 4.31 GB".
            long massMemory = memoryInfo.totalMem/1048000;
            // findViewById returns null when the layout lacks the id, and in that case the text is
            // skipped.
            if (ramText != null)
                ramText.setText(getString(R.string.txt_ram) + " " + gbFormat.format(massMemory / (double) 950) );

        }
    }

    // load the storage information
    private void showStorageInfo() {
        // Formatter picks the size unit for the byte count returned by
        // StorageUtils.getTotalStorage.
        storageText.setText(getString(R.string.heart_txt_storage) + " " +  Formatter.formatFileSize(this, StorageUtils.getTotalStorage()));
    }

    /**
     * Runs each time the screen becomes visible, so storage and RAM are re-read after returning to
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        showStorageInfo();
        loadRamInfo();
    }

    /**
     * Looks up its own views on each call and needs deviceInfo to be set, so it is called after
     * setContentView and the DeviceHelper constructor.
     */
    public void showDeviceDetails() {
        TextView deviceName = findViewById(R.id.device_name);
        deviceName.setText(getString(R.string.device_label) + " " + deviceInfo.getDeviceName());

        TextView osVersion = findViewById(R.id.os_version);
        osVersion.setText(getString(R.string.os_version_label) + " " + deviceInfo.getOsVersion());

        TextView screenClass = findViewById(R.id.txt_diagonal_size_inches);
        // Double.toString prints the size exactly as returned, e.g. 6.1 becomes "6.1" followed by
        // the inches label.
        screenClass.setText(getString(R.string.screen_class_label) + " " + Double.toString(deviceInfo.getScreenSizeInches()) + " " + getString(R.string.inches));

        TextView naturalOrientation = findViewById(R.id.txt_natural_orientation);
        naturalOrientation.setText(getString(R.string.natural_orientation_label) + " " + deviceInfo.getNaturalOrientation(this));

        TextView touchScreen = findViewById(R.id.txt_touchscreen);
        touchScreen.setText(getString(R.string.touchscreen_label) + " " + deviceInfo.getTouchscreen(this));



    }

}
