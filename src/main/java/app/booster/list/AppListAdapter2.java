/*
 * Shows a grid of apps in a RecyclerView. Each cell has an icon, a label, a selection check and
 * the icon of any profile whose sortOrder equals the app's position. Tapping a cell stores it as
 * the selection, opens an options dialog and loads that app's profile settings into the six mode
 * fields. From the options dialog the user can go on to a press-icon dialog and then a boost
 * dialog, pick a mode through ModePickerDialog, or remove the app from the database and the
 * "app_selected" preference. The boost runs a BoostTask that applies the loaded Bluetooth, Wi-Fi,
 * brightness, rotation, sync and ringer settings, kills the background processes of other
 * non-system apps while animating progress, and then launches the tapped package. selectedIndex
 * and launchPackage, both set by the cell tap, are what every later dialog and the task read.
 */
package app.booster.list;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.game.booster.gamebooster212.ui.RoundRectCornerImageView;

import app.database.AppListDatabase;
import app.dialog.ModePickerDialog;
import app.dialog.PermissionDialog;
import app.core.data.AppInfo;
import app.core.data.AppRecord;
import app.prefs.PrefsHelper;
import app.purchase.SubscriptionUtils;

import game.booster.optimize.games.R;

import java.util.List;
import java.util.regex.Pattern;

public class AppListAdapter2 extends RecyclerView.Adapter<AppListAdapter2.AppViewHolder> implements View.OnClickListener, ModePickerDialog.ModeListener, PermissionDialog.PermissionListener {
    /**
     * Backing list for the grid. updateApps and removeSelectedApp change it in place, and
     * selectedIndex indexes into it.
     */
    public List<AppInfo> apps;
    /**
     * Profiles are matched to apps by comparing each record's sortOrder with
     * AppInfo.getPosition(), and a record's versionCode indexes profileIcons.
     */
    public List<AppRecord> profiles;
    public Context context;
    /**
     * A new dialog is built each time one is shown. onClick dismisses the previous one through
     * these fields, so optionsDialog must already have been shown when rlBooster, rlApplyMode or
     * rlDelete taps arrive.
     */
    public Dialog optionsDialog;
    public Dialog boostDialog;
    public Dialog pressDialog;
    public RelativeLayout boosterLayout;
    public RelativeLayout applyModeLayout;
    public RelativeLayout deleteLayout;
    public RelativeLayout batteryLinkLayout;
    public RelativeLayout boosterLinkLayout;
    public TextView appNameView;
    public TextView sizeView;
    public RoundRectCornerImageView pressIconView;
    public TextView boosterNameView;
    public TextView boosterSizeView;
    public RoundRectCornerImageView boosterIconView;
    /**
     * These views are looked up again each time the boost dialog is built, and BoostTask writes
     * its progress into percentView and rockerView.
     */
    public TextView boostingView;
    public TextView percentView;
    public ImageView rockerView;
    /**
     * Index into apps of the last tapped cell, taken from the position captured when that cell was
     * bound.
     */
    public int selectedIndex;
    public int[] profileIcons;
    public ProfileListener profileListener;
    public boolean checkable;
    /**
     * Package key of the tapped app, which BoostTask launches once the boost finishes.
     */
    public String launchPackage;
    /**
     * Number of packages whose background processes were killed in the current BoostTask run; it
     * is also the progress value that run publishes.
     */
    public int killedCount = 0;
    /**
     * Working copy of the "app_selected" preference, used only inside removeSelectedApp.
     */
    public String selectedAppsPref = "";
    public Boolean enabledFlag;
    /**
     * Settings loaded from the tapped app's profile. BoostTask compares each one with fixed
     * strings or string resources, so an empty or unmatched value leaves that setting untouched.
     */
    public String mobileDataMode = "";
    public String bluetoothMode = "";
    public String brightnessMode = "";
    public String rotationMode = "";
    public String backupMode = "";
    public String ringerMode = "";
    public AudioManager audioManager;
    public WifiManager wifiManager;

    /**
     * Keeps the given lists and array by reference, so later changes made through updateApps or
     * removeSelectedApp also show in the caller's lists. checkable decides whether each cell shows
     * its check view.
     */
    public AppListAdapter2(Context context, List<AppInfo> apps, boolean checkable, List<AppRecord> profiles, int[] profileIcons) {
        this.context = context;
        this.apps = apps;
        this.checkable = checkable;
        this.profiles = profiles;
        this.profileIcons = profileIcons;
    }

    /**
     * Replaces the contents of apps in place. A null list leaves the contents as they were, but
     * every item is still redrawn.
     */
    public void updateApps(List<AppInfo> appList) {
        if (appList != null) {
            apps.clear();
            apps.addAll(appList);
        }
        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        final AppInfo appInfo = apps.get(position);
        // INVISIBLE rather than GONE, so the hidden check view still keeps its space in the cell.
        holder.getCheckView().setVisibility(checkable ? View.VISIBLE : View.INVISIBLE);
        // Every profile whose sortOrder equals the app's position loads its icon into the mode
        // view. versionCode is used as an index into profileIcons, so it must be within that
        // array's bounds. The view is cleared first, which also cancels a load still pending from
        // the item this holder showed before, so an app without a profile shows no mode icon.
        Glide.with(context).clear(holder.getModeView());
        for (int i = 0; i < profiles.size(); i++) {
            if (appInfo.getPosition() == profiles.get(i).sortOrder) {
                Glide.with(context)
                        .asBitmap()
                        .load(profileIcons[profiles.get(i).versionCode])
                        .into(holder.getModeView());
            }
        }
        // The label shows getPackageName, while the icon lookup below passes getAppName to the
        // package manager as a package name.
        holder.getNameView().setText(appInfo.getPackageName());
        // If no installed package matches, the stack trace is printed and the icon view keeps
        // whatever it last showed.
        try {
            Glide.with(context).load(context.getPackageManager().getApplicationIcon(appInfo.getAppName())).into(holder.getIconView());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Flips the model's enabled flag and swaps the check icon. The model change is what
        // survives rebinding, because the end of this method sets the icon from it again.
        holder.getCheckView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfo.getEnabled()) {
                    appInfo.setEnabled(false);
                    Glide.with(context).load(R.drawable.un_check_circle).into(holder.getCheckView());

                } else {
                    appInfo.setEnabled(true);
                    Glide.with(context).load(R.drawable.icon_check_2).into(holder.getCheckView());

                }
            }
        });
        holder.getClickLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this holder was bound, not looked up again
                // at tap time.
                selectedIndex = position;
                launchPackage = appInfo.getAppName();
                showOptionsDialog();
                // The options dialog is already showing, but these fields are filled in the same
                // click, before any option in it can be tapped. They are emptied first, so an app
                // without a profile leaves every setting as it is. If several profiles share this
                // sortOrder, the last one wins.
                mobileDataMode = bluetoothMode = brightnessMode = rotationMode = backupMode = ringerMode = "";
                for (int j = 0; j < profiles.size(); j++) {
                    if (appInfo.getPosition() == profiles.get(j).sortOrder) {
                        mobileDataMode = profiles.get(j).path;
                        bluetoothMode = profiles.get(j).sourceDir;
                        brightnessMode = profiles.get(j).md5;
                        rotationMode = profiles.get(j).description;
                        backupMode = profiles.get(j).category;
                        ringerMode = profiles.get(j).extra;
                    }
                }
            }
        });
        // Sets the check icon from the model on every bind, so a recycled holder never keeps the
        // previous app's check state.
        if (appInfo.getEnabled()) {
            holder.getCheckView().setImageResource(R.drawable.icon_check_2);
        } else {
            holder.getCheckView().setImageResource(R.drawable.un_check_circle);
        }
    }

    /**
     * Holds the views of one item_gridview cell, looked up once when the holder is created.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView, modeView, checkView;
        public TextView nameView;
        public RelativeLayout clickLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.rlClick);
            iconView = itemView.findViewById(R.id.imgIconAppMain);
            modeView = itemView.findViewById(R.id.imgModeMain);
            checkView = itemView.findViewById(R.id.cbMain);
            nameView = itemView.findViewById(R.id.txtNameGameMain);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView getModeView() {
            return modeView;
        }

        public ImageView getCheckView() {
            return checkView;
        }

        public RelativeLayout getClickLayout() {
            return clickLayout;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Handles taps coming from all three dialogs. Each branch that opens the next dialog dismisses
     * the one the tap came from.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Options to press dialog; showPressIconDialog reads the app at selectedIndex.
            case R.id.rlBooster:
                showPressIconDialog();
                if (optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
                break;
            // Opens the named package if it is installed, otherwise its store details page through
            // an ACTION_VIEW intent.
            case R.id.rlBoosterLink:
                if (isPackageInstalled("com.clean.booster.optimizer")) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.clean.booster.optimizer");
                    context.startActivity(launchIntent);
                } else {
                    String packageName = "com.clean.booster.optimizer";
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
                break;
            // Same install check and fallback as the booster link, for a different package.
            case R.id.rlBattaryLink:
                if (isPackageInstalled("com.full.battery.allarm.mobile.charger")) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.full.battery.allarm.mobile.charger");
                    context.startActivity(launchIntent);
                } else {
                    String packageName = "com.full.battery.allarm.mobile.charger";
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
                break;
            // Press icon to boost dialog; showBoostDialog also starts the boost.
            case R.id.imgIconAppPress:
                showBoostDialog();
                if (pressDialog.isShowing()) {
                    pressDialog.dismiss();
                }
                break;
            // The picker reports back through onProfileSelected, which passes the choice on to
            // profileListener.
            case R.id.rlApplyMode:
                if (optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
                ModePickerDialog modeDialog = new ModePickerDialog();
                modeDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                modeDialog.setListener(this);
                break;
            case R.id.rlDelete:
                removeSelectedApp();
                break;
        }
    }

    /**
     * Fills the boost dialog with the selected app's name, "Size:" plus its data size, and its
     * icon, then starts BoostTask. percentView and rockerView are found here, so they are set
     * before the task publishes any progress.
     */
    private void showBoostDialog() {
        boostDialog = new Dialog(context);
        boostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boostDialog.setContentView(R.layout.dialog_booster);
        boostDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boostDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounds_dialog);
        boostDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        boosterNameView = boostDialog.findViewById(R.id.txtNameBooster);
        boosterSizeView = boostDialog.findViewById(R.id.txtSizeBooster);
        percentView = boostDialog.findViewById(R.id.txtPercentBoosting);
        rockerView = boostDialog.findViewById(R.id.imv_Rocker);
        boosterIconView = boostDialog.findViewById(R.id.imgIconAppBooster);
        boostingView = boostDialog.findViewById(R.id.txtBoosting);
        boosterNameView.setText(apps.get(selectedIndex).getPackageName());
        boosterSizeView.setText("Size:" + apps.get(selectedIndex).getDataSize());
        // title_boosting is parsed as HTML, so markup inside the string resource is rendered
        // rather than shown as text.
        boostingView.setText(Html.fromHtml(context.getResources().getString(R.string.title_boosting)));
        try {
            boosterIconView.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(selectedIndex).getAppName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boostDialog.show();
        // On Android M and later the boost only starts once notification policy access is granted.
        // Otherwise the boost dialog is closed again, only the permission dialog is shown, and no
        // BoostTask runs for this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                new BoostTask().execute("", null, null);
            } else {
                boostDialog.dismiss();
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                permissionDialog.setListener(this);
            }
        } else {
            new BoostTask().execute("", null, null);
        }
    }

    @Override
    public void openNotificationAccess() {
        try {
            Intent dialogIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            context.startActivity(dialogIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new options dialog on each cell tap, with a transparent, rounded window sized to
     * its content.
     */
    private void showOptionsDialog() {
        optionsDialog = new Dialog(context);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(R.layout.dialog_options);
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounds_dialog);
        optionsDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        boosterLayout = optionsDialog.findViewById(R.id.rlBooster);
        applyModeLayout = optionsDialog.findViewById(R.id.rlApplyMode);
        deleteLayout = optionsDialog.findViewById(R.id.rlDelete);
        // The battery and booster link rows only get click handling for users who are not pro; for
        // pro users, taps on those rows do nothing here.
        if (!SubscriptionUtils.isProUser()) {
            batteryLinkLayout = optionsDialog.findViewById(R.id.rlBattaryLink);
            boosterLinkLayout = optionsDialog.findViewById(R.id.rlBoosterLink);
            boosterLinkLayout.setOnClickListener(this);
            batteryLinkLayout.setOnClickListener(this);
        }
        boosterLayout.setOnClickListener(this);
        applyModeLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        optionsDialog.show();
    }

    /**
     * Shows the selected app's name, size and icon. Only the icon is clickable, and tapping it
     * leads to the boost through onClick.
     */
    private void showPressIconDialog() {
        pressDialog = new Dialog(context);
        pressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pressDialog.setContentView(R.layout.dialog_press_icon_app);
        pressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pressDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounds_dialog);
        pressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        appNameView = pressDialog.findViewById(R.id.txtNameApp);
        sizeView = pressDialog.findViewById(R.id.txtSize);
        pressIconView = pressDialog.findViewById(R.id.imgIconAppPress);

        appNameView.setText(apps.get(selectedIndex).getPackageName());

        sizeView.setText("Size:" + apps.get(selectedIndex).getDataSize());

        try {
            pressIconView.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(selectedIndex).getAppName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        pressIconView.setOnClickListener(this);
        pressDialog.show();
    }

    private void removeSelectedApp() {
        // Example for the replace below: with "a;ba;a;" and app name "a", the lookbehind lets "a;"
        // match only at the start or right after a ";", so both standalone entries go and "ba;"
        // stays.
        selectedAppsPref = PrefsHelper.getString(context, "app_selected", "");
        // The app name must be read before apps.remove on the next lines shifts the list. The pref
        // holds names each followed by ";", and this removes this app's whole entries, not the end
        // of a longer name.
        selectedAppsPref = selectedAppsPref.replaceAll("(?<![^;])" + Pattern.quote(apps.get(selectedIndex).getAppName() + ";"), "");
        // The database row is deleted by the same getAppName key that the preference uses.
        AppListDatabase appListDatabase = new AppListDatabase(context);
        appListDatabase.deleteApp(apps.get(selectedIndex).getAppName());
        apps.remove(selectedIndex);
        notifyDataSetChanged();
        // The preference is written only after the list and database are updated; the options
        // dialog is closed last.
        PrefsHelper.putString(context, "app_selected", selectedAppsPref);
        if (optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
    }

    /**
     * Applies the profile settings and kills background processes off the main thread, while
     * onProgressUpdate and onPostExecute drive the boost dialog on the main thread. doInBackground
     * never reads the strings passed to execute.
     */
    public class BoostTask extends AsyncTask<String, Integer, Integer> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Integer doInBackground(String... strings) {
            if (bluetoothMode.equals("bluetooth_off")) {
                setBluetooth(false);
            } else if (bluetoothMode.equals("bluetooth_on")) {
                setBluetooth(true);
            }
            // mobileDataMode drives setWifi, which on Android 10 and later opens the Wi-Fi panel
            // for either value.
            if (mobileDataMode.equals("mobidata_off")) {
                setWifi(false);
            } else if (mobileDataMode.equals("mobidata_on")) {
                setWifi(true);
            }
            // "50%" writes 127 and "100%" writes 254 on the 0 to 255 scale that setBrightness
            // accepts, each after switching brightness mode to manual. The automatic case is
            // matched against a string resource instead.
            if (brightnessMode.equals("50%")) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                setBrightness(127);
            } else if (brightnessMode.equals("100%")) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                setBrightness(254);
            } else if (brightnessMode.equals(context.getResources().getString(R.string.title_auto_brigh))) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
            if (rotationMode.equals("rotation_off")) {
                setAutoRotate(context, false);
            } else if (rotationMode.equals("rotation_on")) {
                setAutoRotate(context, true);
            }
            if (backupMode.equals("backup_off")) {
                setAutoSync(false);
            } else if (backupMode.equals("backup_on")) {
                setAutoSync(true);
            }
            // Ringer values are compared with localized string resources, and the same string is
            // passed on, so applyRingerMode chooses the mode by matching it again.
            if (ringerMode.equals(context.getString(R.string.title_off))) {
                applyRingerMode(context.getString(R.string.title_off));
            } else if (ringerMode.equals(context.getString(R.string.title_on))) {
                applyRingerMode(context.getString(R.string.title_on));

            } else if (ringerMode.equals(context.getString(R.string.vibrate))) {
                applyRingerMode(context.getString(R.string.vibrate));
            }
            // Clearing the six modes here means a later boost applies no settings until a cell tap
            // loads them again.
            killedCount = 0;
            mobileDataMode = "";
            bluetoothMode = "";
            brightnessMode = "";
            rotationMode = "";
            backupMode = "";
            ringerMode = "";
            List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);

            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // This app's own package is skipped, together with system apps.
            String myPackage = context.getPackageName();
            // Kill background processes of every non-system app, reporting progress per app
            for (ApplicationInfo packageInfo : packages) {

                // FLAG_SYSTEM has the bit value 1, so this test skips every app that carries the
                // system flag.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                    continue;
                if (packageInfo.packageName.equals(myPackage)) {
                    continue;
                }
                // killBackgroundProcesses is called by package name, once for each remaining
                // installed app.
                activityManager.killBackgroundProcesses(packageInfo.packageName);
                killedCount++;
                // Progress is the running count, not a share of the list, and onProgressUpdate
                // never reads the second value, 100. For example, after the 7th app the dialog
                // shows "7 %".
                publishProgress(killedCount, 100);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Counts above 100 are not shown. Each percent adds 10 px of bottom padding to the
            // rocker image, so 30 gives 300 px.
            if (values[0] <= 100) {
                percentView.setText(values[0] + " %");
                rockerView.setPadding(0, 0, 0, values[0] * 10);
            }
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            final Handler handler = new Handler();
            // After a 500 ms pause the text is set to "100%" whatever count was reached,
            // launchPackage is launched, and the dialog is dismissed; any exception from
            // dismissing is ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    percentView.setText("100%");
                    launchApp(context, launchPackage);
                    try {
                        if (boostDialog.isShowing()) {
                            boostDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            }, 500);
        }
    }

    /**
     * Returns true when the adapter is already in the requested state, otherwise the result of
     * enable() or disable().
     */
    public boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//get Bluetooth adapter
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();               //enable bluetooth action

        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();            //disable bluetooth action

        }
        return true;
    }

    /**
     * Stores the WifiManager in the field on each call. Before Android 10 it only toggles Wi-Fi
     * when the current state differs from the requested one.
     */
    public void setWifi(boolean isEnable) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // On Android 10+ the Wi-Fi settings panel is opened instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
            context.startActivity(panelIntent);
        } else {
            boolean wifiStatus = wifiManager.isWifiEnabled();
            if (isEnable && !wifiStatus) {
                wifiManager.setWifiEnabled(true);
            } else if (!isEnable && wifiStatus) {
                wifiManager.setWifiEnabled(false);
            }
        }
    }

    /**
     * A package counts as installed when the package manager can return its info;
     * NameNotFoundException means it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes 1 or 0 to ACCELEROMETER_ROTATION. The context parameter shadows the field of the same
     * name.
     */
    public void setAutoRotate(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /**
     * Turns the global automatic sync switch on or off, which covers every account rather than
     * one.
     */
    public void setAutoSync(Boolean value) {
        if (value) {

            ContentResolver.setMasterSyncAutomatically(true);

        } else {

            ContentResolver.setMasterSyncAutomatically(false);

        }

    }

    /**
     * Starts the package's launch intent only when the package exists and is enabled; otherwise it
     * does nothing.
     */
    public void launchApp(Context context, String packageName) {
        if (isPackageAvailable(context, packageName) && isAppEnabled(context, packageName)) {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }
    }

    private boolean isPackageAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the package is not found, after printing the stack trace.
     */
    private boolean isAppEnabled(Context context, String packageName) {
        boolean appStatus = false;
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (ai != null) {
                appStatus = ai.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appStatus;
    }

    @Override
    public void onProfileSelected(AppRecord appRecord) {
        profileListener.applyProfile(apps.get(selectedIndex), appRecord);
    }

    /**
     * Receives the app at selectedIndex and the profile picked for it in ModePickerDialog.
     */
    public interface ProfileListener {
        void applyProfile(AppInfo appInfo, AppRecord appRecord);
    }

    public void setProfileListener(ProfileListener listener) {
        this.profileListener = listener;
    }

    /**
     * Values outside 0 to 255 are silently ignored. BoostTask only passes 127 or 254, and both are
     * written as they are.
     */
    public void setBrightness(int brightness) {
        if (brightness < 0 || brightness > 255) {

        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * A param that is neither title_on nor title_off sets vibrate. On Android M and later without
     * notification policy access, no mode is changed and a PermissionDialog is shown instead,
     * which answers through openNotificationAccess.
     */
    public void applyRingerMode(String param) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                if (param.equals(context.getResources().getString(R.string.title_on))) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else if (param.equals(context.getResources().getString(R.string.title_off))) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
            } else {
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                permissionDialog.setListener(this);
            }
        } else {
            if (param.equals(context.getResources().getString(R.string.title_on))) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else if (param.equals(context.getResources().getString(R.string.title_off))) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        }
    }

}
