/*
 * Drives the main screen of the booster: a list of user-chosen launcher apps kept in
 * AppListDatabase, each assigned one of the play modes stored in SettingsModeDatabase.
 * loadInstalledApps scans launcher activities, writes the apps named in the "app_selected"
 * preference into the database and reloads appList from it. setupAdapter, reloadApps and the apply
 * and delete handlers then rebuild the RecyclerView adapter over that shared list and itemList.
 * Selection mode and the sort dialog run through the onChanged callback, and mode choices arrive
 * through onProfileSelected and applyProfile. Billing results set subscription flags in App
 * settings, and those flags drive which pro-only views are shown.
 */
package com.game.booster.gamebooster212;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.game.booster.gamebooster212.ads.MyBaseMainActivity;
import com.game.booster.gamebooster212.pro.SubscriptionActivity;
import com.game.booster.gamebooster212.services.NotificationReceiver;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.navigation.NavigationView;

import app.booster.list.AppListAdapter2;
import app.core.callback.BooleanCallback;
import app.core.BannerHelper;
import app.database.AppListDatabase;
import app.database.SettingsModeDatabase;
import app.dialog.ModePickerDialog;
import app.core.data.AppInfo;
import app.core.data.AppRecord;
import app.core.data.AppSorter;
import app.core.data.FormatUtils;
import app.core.data.IconResources;
import app.core.data.ToggleState;
import app.prefs.PrefsHelper;
import app.purchase.BillingPresenter;
import app.purchase.SubscriptionUtils;

import emon.leeapk.dlg;

import game.booster.optimize.games.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MainActivity extends MyBaseMainActivity
        implements NavigationView.OnNavigationItemSelectedListener
        , View.OnClickListener
        , BooleanCallback
        , RadioGroup.OnCheckedChangeListener,
        ModePickerDialog.ModeListener, AppListAdapter2.ProfileListener
        , BillingPresenter.BillingListener {
    /**
     * Rows shown by the adapter. It is cleared and refilled from appDatabase rather than replaced,
     * except that the adapter is recreated around it after most changes.
     */
    public List<AppInfo> appList = new ArrayList<>();
    public List<String> appNames = new ArrayList<>();
    public List<String> packageList = new ArrayList<>();
    /**
     * Filled by deleteSelectedApps with growing semicolon-joined strings, one per ticked row. The
     * last entry holds every ticked package.
     */
    public List<String> selectedList = new ArrayList<>();
    public DateFormat dateFormat = new SimpleDateFormat();
    public Dialog infoDialog;
    public TextView okButton, authorText, privacyText, emailText, cancelText, okSortText, emptyText;
    /**
     * True while the list is in selection mode. It is passed to each new AppListAdapter2 so that
     * rows show their selection state.
     */
    public boolean showAll = false;
    public AppListAdapter2 adapter;
    public RadioGroup sortGroup;
    public RadioButton recentRadio;
    public RadioButton nameRadio;
    public RadioButton installRadio;
    /**
     * Loop counter used as a field by deleteSelectedApps. It is left at appList.size() after that
     * loop.
     */
    public int index = 0;
    public String selectedString = "";
    public RecyclerView appRecycler;
    /**
     * One of "name", "install" or "recent". It is read from the "load_text_sort" preference with
     * "name" as the default and is handed to AppSorter.sort.
     */
    public String sortOrder;
    /**
     * Copy of the "app_selected" preference: package strings, each followed by ';'. It is re-read
     * on every loadInstalledApps call.
     */
    public String selectedPackages;
    /**
     * Play modes from SettingsModeDatabase. Every adapter built here receives this list, so it has
     * to be loaded before the first adapter exists.
     */
    public List<AppRecord> itemList = new ArrayList<>();
    /**
     * Install time of the app most recently scanned. Because it is a field, a failed lookup leaves
     * the previous app's value to be written into the next row.
     */
    public long firstInstallTime;
    public MenuItem menuItem;
    public NotificationManager notificationManager;
    public UsageStatsManager usageStatsManager;
    public boolean notifyOnExit;

    public LinearLayout deleteLayout, applyLayout, addButtonLayout, applyViewLayout;
    public AppRecord pendingItem;

    public AppListDatabase appDatabase;
    public SettingsModeDatabase itemRepository;

    public billing.result.BillingService billingClient;
    public BillingPresenter presenter;
    public Dialog sortDialog;
    @BindView(R.id.flBanner)
    public FrameLayout flBanner;
    @BindView(R.id.imgPro)
    public ImageView imgPro;
    @BindView(R.id.imgBtnAddBooster)
    public LinearLayout imgBtnAddBooster;
    @BindView(R.id.imgBtnAddBattary)
    public LinearLayout imgBtnAddBattary;
    @BindView(R.id.imgPrize)
    public ImageView imgPrize;
    @BindView(R.id.imgRewardVideo)
    public ImageView imgRewardVideo;
    /**
     * Looks up the list views and registers this activity both as their click handler and as the
     * shared ToggleState listener. onCreate calls it before setupAdapter, which needs appRecycler
     * and emptyText.
     */
    private void bindViews() {

        appRecycler = findViewById(R.id.recyclerApp);
        emptyText = findViewById(R.id.txtStrOne);
        applyViewLayout = findViewById(R.id.llApplyView);
        applyLayout = findViewById(R.id.llApply);
        applyLayout.setOnClickListener(this);
        deleteLayout = findViewById(R.id.llDelete);
        deleteLayout.setOnClickListener(this);
        addButtonLayout = findViewById(R.id.imgBtnAdd);
        addButtonLayout.setOnClickListener(this);
        ToggleState.getInstance().setListener(this);
    }

    /**
     * Shows the offer screen at most three times for non-pro users, spaced by the offer count. At
     * count 0 it waits 24 hours, at count 1 it waits 48, and at count 2 it waits 168. Once the
     * count reaches 3, no branch matches, so the offer never shows again.
     */
    private void checkRateDialog() {
        if (SubscriptionUtils.isProUser()) {
            return;
        }

        if ((App.getSettings().getOfferCount() == 0 && App.getSettings().hasHoursPassed(24))
                || (App.getSettings().getOfferCount() == 1 && App.getSettings().hasHoursPassed(24 * 2))
                || (App.getSettings().getOfferCount() == 2 && App.getSettings().hasHoursPassed(24 * 7))) {
            SubscriptionUtils.openOfferScreen(this);

            // The count is bumped and saved right after showing, so the next onResume waits for
            // the next, longer interval.
            App.getSettings().setOfferCount(App.getSettings().getOfferCount() + 1);
            App.getSettings().save();
        }
    }

    /**
     * First-time list setup: loads the saved sort order, fills and sorts appList, then creates the
     * adapter only if none exists yet. Otherwise it passes the new list to updateApps.
     */
    private void setupAdapter() {
        sortOrder = PrefsHelper.getString(MainActivity.this, "load_text_sort", "name");

        loadInstalledApps();
        AppSorter.sort(sortOrder, appList);

        if (adapter == null) {
            appRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter = new AppListAdapter2(this, appList, showAll, itemList, IconResources.iconResIds);
            adapter.setProfileListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appRecycler.setLayoutManager(linearLayoutManager);
            appRecycler.setAdapter(adapter);
        } else {
            adapter.updateApps(appList);
        }
    }

    /**
     * Full refresh used by onResume and after an app is added. It reloads apps and modes, then
     * either shows the empty text or builds a fresh adapter and layout manager. The list is sorted
     * with the current sortOrder before the adapter is attached.
     */
    private void reloadApps() {
        appList.clear();

        loadInstalledApps();

        itemList.clear();
        // The clear only empties the old list object; the reference is then replaced by the
        // repository's list. Adapters created after this point receive the new modes.
        itemList = itemRepository.getAllModes();
        if (appList.size() == 0) {
            appRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            appRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter = new AppListAdapter2(this, appList, showAll, itemList, IconResources.iconResIds);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appRecycler.setLayoutManager(linearLayoutManager);

            adapter.setProfileListener(this);
            AppSorter.sort(sortOrder, appList);
            appRecycler.setAdapter(adapter);
        }
    }

    /**
     * Only switches to the empty state. Callers that have just filled the list set the visible
     * state themselves.
     */
    private void updateEmptyView() {
        if (appList.size() == 0) {
            appRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh title-less about dialog on each call. Its author, privacy and email texts
     * open a browser or an email chooser, and OK cancels the dialog.
     */
    private void showAboutDialog() {
        infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialog_info_app);
        authorText = infoDialog.findViewById(R.id.txtAuthor);
        privacyText = infoDialog.findViewById(R.id.txtPrivacy);
        emailText = infoDialog.findViewById(R.id.txtEmail);
        okButton = infoDialog.findViewById(R.id.btnOK);
        privacyText.setText("http://gamebooster.example/PrivacyPolicy.php");
        emailText.setText("support@gamebooster.example");
        // The width is set after setContentView, so the dialog spans the screen width and wraps
        // its content height.
        infoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
        authorText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamebooster.example/"));
                MainActivity.this.startActivity(intent);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamebooster.example/PrivacyPolicy.php"));
                MainActivity.this.startActivity(intent);
            }
        });
        emailText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@gamebooster.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getString(R.string.title_feedback) + " " + MainActivity.this.getString(R.string.app_name));
                // With the "text/html" type plus EXTRA_EMAIL, the chooser lists apps that accept
                // an email-style send.
                intent.setType("text/html");
                MainActivity.this.startActivity(Intent.createChooser(intent, MainActivity.this.getString(R.string.title_choser_email)));
            }
        });
        infoDialog.show();
    }

    /**
     * On API 23 and above, opens the system screen where the user can grant this package
     * permission to modify system settings. Below API 23 it does nothing. The request code 0x1 is
     * not handled in onActivityResult, so the list does not refresh when the user returns.
     */
    private void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent grantIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            grantIntent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivityForResult(grantIntent, 0x1);
        }
    }

    /**
     * Removes every ticked row from the stored selection and from appDatabase, then rebuilds the
     * list outside selection mode. Rows compare by getAppName(), which loadInstalledApps fills
     * with the package name.
     */
    private void deleteSelectedApps() {
        // Cleared on each call, so entries from an earlier delete cannot match rows not ticked now.
        selectedString = "";
        selectedList.clear();
        for (index = 0; index < appList.size(); index++) {
            if (appList.get(index).getEnabled()) {
                // Each selected package's whole "pkg;" entry is removed from the stored selection,
                // so the next loadInstalledApps scan stops re-inserting it into the database.
                selectedPackages = selectedPackages.replaceAll("(?<![^;])" + Pattern.quote(appList.get(index).getAppName() + ";"), "");
            }
            if (appList.get(index).getEnabled()) {
                selectedString = selectedString + appList.get(index).getAppName() + ";";
                selectedList.add(selectedString);
            }
        }
        // The selection is saved before the database rows are deleted. Without this, the
        // loadInstalledApps call below would insert the deleted apps again.
        PrefsHelper.putString(MainActivity.this, "app_selected", selectedPackages);
        for (int i = 0; i < selectedList.size(); i++) {
            for (int j = 0; j < appList.size(); j++) {
                // The leading ';' makes the first entry of the joined string match the same way as
                // later ones.
                if ((";" + selectedList.get(i)).contains(";" + appList.get(j).getAppName() + ";")) {
                    appDatabase.deleteApp(appList.get(j).getAppName());
                    appList.remove(j);
                }
            }
        }

        applyViewLayout.setVisibility(View.GONE);
        addButtonLayout.setVisibility(View.VISIBLE);
        // The list is rebuilt from the database, not from the in-memory removals, so the display
        // matches what remains stored.
        appList.clear();
        loadInstalledApps();

        appRecycler.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The literal false leaves selection mode even though the showAll field is not reset here.
        adapter = new AppListAdapter2(this, appList, false, itemList, IconResources.iconResIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appRecycler.setLayoutManager(linearLayoutManager);
        AppSorter.sort(sortOrder, appList);

        adapter.setProfileListener(this);
        appRecycler.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * Queries every activity that handles MAIN/LAUNCHER and skips entries whose package or label
     * is empty. Selected packages are written to appDatabase, and appList is then replaced by
     * every row in the database, all marked enabled. A package with several launcher activities is
     * visited once per activity.
     */
    private void loadInstalledApps() {
        selectedPackages = PrefsHelper.getString(MainActivity.this, "app_selected", "");

        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> ril = packageManager.queryIntentActivities(intent, 0);

        for (final ResolveInfo ri : ril) {
            String packageName = ri.activityInfo.packageName;
            String appName = ri.loadLabel(packageManager).toString();

            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName)) {
                // APK size is the byte length of the public source file. A length of 0 results
                // when the file is not readable.
                File apkFile = new File(ri.activityInfo.applicationInfo.publicSourceDir);
                long apkSize = apkFile.length();
                AppInfo appInfo = new AppInfo();
                // The package-name field receives the label and the app-name field receives the
                // package string. The delete and update code relies on that, since it keys rows by
                // getAppName().
                appInfo.setPackageName(appName);
                appInfo.setAppName(packageName);
                appInfo.setEnabled(true);
                appInfo.setDataSize(FormatUtils.formatSizeMb((int) apkSize));
                PackageInfo pinfo;
                try {
                    pinfo = packageManager.getPackageInfo(packageName, 0);
                    // firstInstallTime is read by reflection. Any of the three exceptions below is
                    // only logged, and the field keeps its previous value.
                    firstInstallTime = PackageInfo.class.getField("firstInstallTime").getLong(pinfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                appInfo.setInstallDate("" + firstInstallTime);
                // The scan writes only apps whose "pkg;" entry is in the stored selection.
                if ((";" + selectedPackages).contains(";" + packageName + ";")) {
                    appDatabase.insertApp(appInfo);
                }
            }
        }

        appList.clear();
        appList.addAll(appDatabase.getAllApps());
        for (int i = 0; i < appList.size(); i++) {
            appList.get(i).setEnabled(true);
        }

    }

    /**
     * Only a NameNotFoundException counts as not installed. GET_ACTIVITIES is requested, but the
     * result is discarded.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean checkWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                return true;
            } else {
                requestWriteSettings();
                return false;
            }
        }
        return false;
    }

    /**
     * Opens the trial screen once per install for non-pro users. The flag is saved straight away,
     * so later onResume calls skip it.
     */
    private void showTrialIfNeeded() {
        if (SubscriptionUtils.isProUser()) {
            return;
        }

        if (!App.getSettings().isTrialShown()) {
            SubscriptionUtils.openTrialScreen(this);
            App.getSettings().setTrialShown(true);
            App.getSettings().save();
        }

    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store link is appended directly after the title string with no separator, and it
        // uses this app's own package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.title_dowload) + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
    }

    /**
     * Pro users get the upgrade icon, the cross-promotion buttons and the matching drawer items
     * hidden. Other users see them, except that the prize and reward icons stay hidden in both
     * cases.
     */
    private void updateProVisibility() {
        if (SubscriptionUtils.isProUser()) {
            imgPro.setVisibility(View.GONE);
            imgPrize.setVisibility(View.GONE);
            imgRewardVideo.setVisibility(View.GONE);
            hideProNavItems();
            imgBtnAddBooster.setVisibility(View.GONE);
            imgBtnAddBattary.setVisibility(View.GONE);
        } else {
            imgPro.setVisibility(View.VISIBLE);
            imgPrize.setVisibility(View.GONE);
            imgRewardVideo.setVisibility(View.GONE);
            showProNavItems();
            imgBtnAddBooster.setVisibility(View.VISIBLE);
            imgBtnAddBattary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used to launch AddApplicationActivity from the add button. A
        // successful result rebuilds the list so the new selection shows.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            reloadApps();
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, back only closes it. Otherwise it sends the exit broadcast if
        // the "notification" preference is on, then lets the activity finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            notifyOnExit = PrefsHelper.getBoolean(MainActivity.this, "notification", false);
            if (notifyOnExit) {
                final Intent intent = new Intent(this, NotificationReceiver.class);
                sendBroadcast(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only updates sortOrder in memory. The txtOkSort branch of onClick sorts and saves it.
        // Cancel just dismisses, so a changed choice lingers in sortOrder until onResume re-reads
        // the preference.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rdName:
                sortOrder = "name";
                break;
            case R.id.rdTimeInstallation:
                sortOrder = "install";
                break;
        }
    }

    /**
     * Handles the list buttons registered in bindViews and the two sort dialog texts registered in
     * showSortDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navHeard:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.txtOkSort:
                // The adapter is notified rather than rebuilt, because the sort reorders the same
                // list object the adapter was given.
                AppSorter.sort(sortOrder, appList);
                adapter.notifyDataSetChanged();
                dismissSortDialog();
                PrefsHelper.putString(MainActivity.this, "load_text_sort", sortOrder);
                break;
            case R.id.txtCancel:
                dismissSortDialog();
                break;
            case R.id.imgBtnAdd:
                startActivityForResult(new Intent(getApplicationContext(), AddApplicationActivity.class), 200);
                break;
            case R.id.llApply:
                // The apply bar is hidden before the mode picker opens. The chosen mode then
                // arrives in onProfileSelected.
                applyViewLayout.setVisibility(View.GONE);
                addButtonLayout.setVisibility(View.VISIBLE);
                showApplyDialog();
                break;
            case R.id.llDelete:
                deleteSelectedApps();
                break;
            case R.id.imgPrize:
                startActivity(new Intent(this, BoosterSaluteActivity.class));
                break;
            case R.id.imgRewardVideo:
                startActivity(new Intent(this, RewardActivity.class));
                break;
            case R.id.imgPro:
                startActivity(new Intent(this, SubscriptionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Launches the companion booster app if its package is installed, and otherwise opens its
     * store page. The drawer's booster item repeats the same logic.
     */
    @OnClick({R.id.imgBtnAddBooster})
    public void onBoosterClicked() {
        String packageName = "com.clean.booster.optimizer";
        if (isPackageInstalled(packageName)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Same launch-or-store logic as onBoosterClicked, for the battery companion package.
     */
    @OnClick({R.id.imgBtnAddBattary})
    public void onBattaryClicked() {
        String packageName = "com.full.battery.allarm.mobile.charger";
        if (isPackageInstalled(packageName)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Setup order matters here. The layout must be set before ButterKnife.bind, and the modes must
     * be loaded before bindViews and setupAdapter build the first adapter. Billing is wired last,
     * and it reports back through onSubsLoaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // The banner is shown only for non-pro users. At this point the pro state comes from the
        // last saved settings, before any billing query returns.
        if (!SubscriptionUtils.isProUser()) {
            flBanner.setVisibility(View.VISIBLE);
            BannerHelper.showBanner(flBanner);
        }

        appDatabase = new AppListDatabase(this);
        itemRepository = new SettingsModeDatabase(this);
        // Seed the default play modes on first start
        if (itemRepository.getModeCount() == 0) {
            itemRepository.insertMode(new AppRecord(getResources().getString(R.string.title_name_long_play),
                    getResources().getString(R.string.title_long_play),
                    2,
                    "mobidata_on",
                    "bluetooth_off",
                    "50%",
                    "rotation_on",
                    "backup_off",
                    getResources().getString(R.string.title_off)));

            itemRepository.insertMode(new AppRecord(getResources().getString(R.string.title_name_power_play),
                    getResources().getString(R.string.title_power_play),
                    3,
                    "mobidata_on",
                    "bluetooth_off",
                    "100%",
                    "rotation_on",
                    "backup_on",
                    getResources().getString(R.string.title_on)));

            itemRepository.insertMode(new AppRecord(getResources().getString(R.string.title_name_offline_play),
                    getResources().getString(R.string.title_offline_play),
                    6,
                    "mobidata_off",
                    "bluetooth_off",
                    "100%",
                    "rotation_on",
                    "backup_off",
                    getResources().getString(R.string.title_on)));
        }

        itemList = itemRepository.getAllModes();

        bindViews();
        setupAdapter();

        cancelNotification();
        updateEmptyView();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        billingClient = new billing.result.BillingServiceImpl(
                new billing.connection.BillingClientFactory(getApplicationContext(), new billing.connection.RepeatConnectionTransformer())
        );

        // The connection manager follows the activity lifecycle, so the billing client connects
        // and disconnects with it. The presenter's subscriptions are set up before the query in
        // loadBilling runs.
        getLifecycle().addObserver(new BillingConnectionManager(billingClient));
        presenter = new BillingPresenter(this, billingClient);
        presenter.createDisposable();

        loadBilling();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The access dialog appears on API 23 and above when either notification-policy access
            // or write-settings permission is missing. It cannot be dismissed by back or by an
            // outside tap, only through OK.
            if (notificationManager.isNotificationPolicyAccessGranted() && Settings.System.canWrite(this)) {
            } else {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_notification_access);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView btn_ok = dialog.findViewById(R.id.txt_OkDialogNotification_access);
                dialog.show();
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK opens the notification-policy screen and then the write-settings
                        // screen. A failure while starting one is logged and does not skip the
                        // other, so the activity keeps running.
                        try {
                            dialog.cancel();
                            Intent intent = new Intent(
                                    Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            requestWriteSettings();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // The first-launch hook runs once. The flag is set before onFirstLaunch is called.
        if (!App.getSettings().isFirstLaunchDone()) {
            App.getSettings().setFirstLaunchDone(true);
            App.getSettings().onFirstLaunch();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The presenter's subscriptions are disposed before the activity is torn down, and the
        // shared ToggleState lets go of this activity unless a newer one has registered since.
        presenter.dispose();
        if (ToggleState.getInstance().listener == this) {
            ToggleState.getInstance().setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each branch starts a screen, a dialog or an external intent. The drawer is then closed
        // and the item reported as handled, including for ids not listed.
        if (id == R.id.nav_mode) {
            startActivity(new Intent(getApplicationContext(), ModeActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        } else if (id == R.id.nav_rate) {
            RateDialog.newInstance().show(getSupportFragmentManager(), null);
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_about) {
            showAboutDialog();
        } else if (id == R.id.nav_getPro) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        } else if (id == R.id.nav_ourApps) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games"));
            startActivity(intent);

        } else if (id == R.id.nav_perelink_small_booster) {
            String packageName = "com.clean.booster.optimizer";
            if (isPackageInstalled(packageName)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        } else if (id == R.id.perelink_small_battery) {
            String packageName = "com.full.battery.allarm.mobile.charger";
            if (isPackageInstalled(packageName)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both menu items go through the shared ToggleState. This activity registered itself there
        // in bindViews, and its onChanged callback applies the state change.
        if (id == R.id.menuSelectAll) {
            ToggleState.getInstance().setState(true);
            return true;

        } else if (id == R.id.menuSort) {
            ToggleState.getInstance().setState(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        dlg.mods(this);
        super.onResume();
        // The saved sort order is re-read on every resume, which discards an unsaved choice from a
        // cancelled sort dialog.
        sortOrder = PrefsHelper.getString(MainActivity.this, "load_text_sort", "name");
        reloadApps();
        // Pro users lose the banner, upgrade icon and promotion buttons here. updateProVisibility
        // below then applies the same choice again for both pro and non-pro users.
        if (SubscriptionUtils.isProUser()) {
            imgPro.setVisibility(View.GONE);
            flBanner.setVisibility(View.GONE);
            imgPrize.setVisibility(View.GONE);
            imgRewardVideo.setVisibility(View.GONE);
            hideProNavItems();
            try {
                imgBtnAddBooster.setVisibility(View.GONE);
                imgBtnAddBattary.setVisibility(View.GONE);
            } catch (Throwable e) {
            }
        } else {
            try {
                if (System.currentTimeMillis() - App.getSettings().getRewardTime() > 1000 * 60 * 60 * 24) {
                    imgRewardVideo.setVisibility(View.GONE);
                } else {
                    imgRewardVideo.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
            }
        }
        updateProVisibility();
        // The trial screen is checked before the offer screen, so on a first qualifying resume
        // both may be opened in turn.
        showTrialIfNeeded();
        checkRateDialog();
    }

    public void cancelNotification() {
        // Cancels the notification posted under NotificationReceiver's id whenever the main screen
        // is created.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationReceiver.NOTIFICATION_ID);
    }

    @Override
    public void onSubsLoaded(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (presenter != null) {
                presenter.onPurchaseSuccess(purchase.getPurchaseToken());
            }
        }

        App.getSettings().setWeekSubscribed(SubscriptionUtils.hasPurchase("subscribe_week", purchases));
        App.getSettings().setMonthSubscribed(SubscriptionUtils.hasPurchase("subscribe_month", purchases));
        App.getSettings().setYearSubscribed(SubscriptionUtils.hasPurchase("subscribe_year", purchases));
        App.getSettings().setOfferSubscribed(SubscriptionUtils.hasPurchase("subscribe_offer", purchases));

        // The five trial product ids all map to the one trial flag.
        if (SubscriptionUtils.hasPurchase("subscribe_year_trial", purchases)
                || SubscriptionUtils.hasPurchase("subscribe_year_trial_1", purchases)
                || SubscriptionUtils.hasPurchase("subscribe_year_trial_2", purchases)
                || SubscriptionUtils.hasPurchase("subscribe_year_trial_3", purchases)
                || SubscriptionUtils.hasPurchase("subscribe_year_trial_4", purchases)) {
            App.getSettings().setTrialSubscribed(true);
        } else {
            App.getSettings().setTrialSubscribed(false);
        }

        // Visibility is refreshed before the save, so the UI reflects the new flags without
        // waiting for the next resume.
        updateProVisibility();

        App.getSettings().save();
    }

    /**
     * The listener is set after show(). The dialog is a fragment, so the listener is already in
     * place by the time the user can pick a mode.
     */
    private void showApplyDialog() {
        ModePickerDialog dialog = new ModePickerDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(this);
    }

    @Override
    public void onProfileSelected(AppRecord item) {
        showAll = false;
        pendingItem = item;
        // Rows come back from loadInstalledApps all enabled, so any row not unticked in selection
        // mode receives the mode.
        for (int j = 0; j < appList.size(); j++) {
            if (appList.get(j).getEnabled()) {
                AppInfo info = new AppInfo();
                info.setPackageName(appList.get(j).getPackageName());
                info.setAppName(appList.get(j).getAppName());
                info.setDataSize(appList.get(j).getDataSize());
                info.setInstallDate(appList.get(j).getInstallDate());
                info.setPosition(item.sortOrder);

                appDatabase.updateApp(info, appList.get(j).getAppName());
            }
        }
        appList.clear();
        appList.addAll(appDatabase.getAllApps());
        for (int i = 0; i < appList.size(); i++) {
            appList.get(i).setEnabled(true);
        }

        adapter = new AppListAdapter2(this, appList, showAll, itemList, IconResources.iconResIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appRecycler.setLayoutManager(linearLayoutManager);
        appRecycler.setAdapter(adapter);
        adapter.setProfileListener(this);

        applyViewLayout.setVisibility(View.GONE);
        addButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true switches the list into selection mode, false opens the sort dialog.
     *
     * @param status
     */
    @Override
    public void onChanged(boolean status) {
        if (status) {
            applyViewLayout.setVisibility(View.VISIBLE);
            addButtonLayout.setVisibility(View.GONE);
            showAll = true;
            adapter = new AppListAdapter2(this, appList, true, itemList, IconResources.iconResIds);
            adapter.setProfileListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appRecycler.setLayoutManager(linearLayoutManager);
            appRecycler.setAdapter(adapter);

        } else {
            showSortDialog();
        }
    }

    /**
     * Builds a new sort dialog on each call, wires OK and Cancel to onClick, and wires the radio
     * group to onCheckedChanged. It then ticks the radio button that matches the current
     * sortOrder.
     */
    private void showSortDialog() {
        sortDialog = new Dialog(this);
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sortDialog.setContentView(R.layout.dialog_sort);
        sortDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        okSortText = sortDialog.findViewById(R.id.txtOkSort);
        cancelText = sortDialog.findViewById(R.id.txtCancel);
        sortGroup = sortDialog.findViewById(R.id.rdGroup);
        nameRadio = sortDialog.findViewById(R.id.rdName);
        installRadio = sortDialog.findViewById(R.id.rdTimeInstallation);
        okSortText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sortGroup.setOnCheckedChangeListener(this);

        if (sortOrder.equals("recent")) {
            recentRadio.setChecked(true);
        } else if (sortOrder.equals("name")) {
            nameRadio.setChecked(true);
        } else if (sortOrder.equals("install")) {
            installRadio.setChecked(true);
        }
        sortDialog.show();
    }

    /**
     * Only starts the subscription query. The results come back through onSubsLoaded.
     */
    private void loadBilling() {
        presenter.querySubscriptions();
    }

    private void dismissSortDialog() {
        // Only called from the sort dialog's own buttons, so sortDialog has already been created
        // when this runs.
        if (sortDialog.isShowing()) {
            sortDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onInAppLoaded(List<Purchase> list) {

    }

    @Override
    public void onSuccess() {

    }
    /**
     * The same three drawer items are toggled by hideProNavItems, so the two must stay in step.
     */
    private void showProNavItems() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_getPro).setVisible(true);
        menu.findItem(R.id.nav_perelink_small_booster).setVisible(true);
        menu.findItem(R.id.perelink_small_battery).setVisible(true);
    }

    private void hideProNavItems() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_getPro).setVisible(false);
        menu.findItem(R.id.nav_perelink_small_booster).setVisible(false);
        menu.findItem(R.id.perelink_small_battery).setVisible(false);
    }

    @Override
    public void applyProfile(AppInfo info, AppRecord mode) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(info.getPackageName());
        appInfo.setAppName(info.getAppName());
        appInfo.setDataSize(info.getDataSize());
        appInfo.setInstallDate(info.getInstallDate());
        appInfo.setPosition(mode.sortOrder);

        appDatabase.updateApp(appInfo, info.getAppName());

        appList.clear();
        appList.addAll(appDatabase.getAllApps());

        for (int k = 0; k < appList.size(); k++) {
            appList.get(k).setEnabled(true);
        }

        adapter = new AppListAdapter2(this, appList, showAll, itemList, IconResources.iconResIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appRecycler.setLayoutManager(linearLayoutManager);
        appRecycler.setAdapter(adapter);
        adapter.setProfileListener(this);

        applyViewLayout.setVisibility(View.GONE);
        addButtonLayout.setVisibility(View.VISIBLE);
    }
}
