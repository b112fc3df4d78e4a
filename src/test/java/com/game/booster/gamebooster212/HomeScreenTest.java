/*
 * Robolectric tests for the home screen (MainActivity) and the add screen
 * (AddApplicationActivity), plus public static helpers that other test classes reuse. Each test
 * first installs launchable packages through the shadow package manager and writes the chosen ones
 * into the "app_selected" preference as package names each ending in ";". Only then does it start
 * the activity, because the screens read packages and preferences during setup. The test drives
 * clicks, menu items and dialogs, then checks the shown labels, that preference and the rows in
 * AppListDatabase. The row helpers lay the RecyclerView out at a fixed size so that view holders
 * exist before they are read.
 */
package com.game.booster.gamebooster212;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.game.booster.gamebooster212.pro.SubscriptionActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.BannerHelper;
import app.core.data.AppInfo;
import app.core.data.FormatUtils;
import app.core.data.ToggleState;
import app.database.AppListDatabase;
import app.dialog.ModePickerDialog;
import app.prefs.PrefsHelper;
import billing.shadow.ShadowBillingClientBuilder;
import game.booster.optimize.games.R;

/** The home screen, its list of added apps and the add screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The Robolectric application context, used for preferences, system services and the package
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Runs before every test so that state left behind by one test does not reach the next.
        resetState();
    }

    /**
     * Public and static so other test classes can share the same reset. Static fields can outlive
     * a single test, so the settings, toggle state, banner flag and billing shadow are each
     * cleared here before any activity is built.
     */
    public static void resetState() {
        App.setSettings(null);
        ToggleState.instance = null;
        BannerHelper.bannerShown = false;
        ShadowBillingClientBuilder.reset();
        // AsyncTasks run their background part at execute(), the rest on idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Installs a launchable app (com.test.&lt;label&gt; unless a package is given), its apk 1.5 MB. */
    public static String install(String label, long time, int flags) throws Exception {
        // A label that already contains a dot is used as the package itself, as with the battery
        // package later in this class. "Zeta" becomes "com.test.zeta".
        String pkg = label.contains(".") ? label : "com.test." + label.toLowerCase();
        // A real file backs sourceDir, so any size read from the apk path is 1572864 bytes of
        // zeros. The add-screen test expects FormatUtils.formatSizeMb of that same number.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[1572864]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The install time drives the install-time sort. For example, Alpha at 2000 and Zeta at
        // 3000 list as "Zeta,Alpha" when sorted newest first.
        info.firstInstallTime = time;
        ApplicationInfo a = info.applicationInfo = new ApplicationInfo();
        a.packageName = pkg;
        a.nonLocalizedLabel = label;
        // Callers pass FLAG_SYSTEM to make a system app, which the add-screen test expects to be
        // left out of the list.
        a.flags = flags;
        a.sourceDir = a.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // A solid colour icon gives image loading a drawable to return for the package.
        pm.setApplicationIcon(pkg, new ColorDrawable(0xff00ff00));
        // A MAIN/LAUNCHER activity makes the package show up when launcher intents are queried.
        // Without it the package would not be listed as a launchable app.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return pkg;
    }

    /** Installs the apps, one second apart, stored as added or not. */
    public static void apps(boolean added, String... labels) throws Exception {
        // Builds a string such as "com.test.alpha;com.test.zeta;". Install times are 1000, 2000
        // and so on, so each later label is newer than the ones before it.
        String selected = "";
        for (int i = 0; i < labels.length; i++) {
            selected += install(labels[i], 1000 * (i + 1), 0) + ";";
        }
        // With added false, the apps are installed but the selection is stored empty, so none of
        // them count as added.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "app_selected", added ? selected : "");
    }

    /** The home screen, minus the screens its first start opens. */
    public static MainActivity start() {
        // setup() runs create, start and resume. The first start can open other screens, such as
        // the settings screens opened from the permission prompt, so those intents are dropped and
        // tests only see the intents they cause themselves.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    public static View row(RecyclerView list, int i) {
        // Measuring and laying out at an exact 1080 by 1920 makes the RecyclerView bind its
        // visible rows. findViewHolderForAdapterPosition returns null for any position that was
        // not laid out, so the index must fall within the rows that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static View row(Activity activity, int i) {
        return row((RecyclerView) activity.findViewById(R.id.recyclerApp), i);
    }

    /**
     * The id must belong to a TextView, or the cast fails.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The home list's labels, or another list's, joined by commas. */
    public static String labels(Activity activity) {
        // Uses the home list together with the label view of its rows.
        return labels(activity.findViewById(R.id.recyclerApp), R.id.txtNameGameMain);
    }

    static String labels(RecyclerView list, int labelId) {
        List<String> labels = new ArrayList<>();
        // Calls row for each adapter position, which lays the list out again each time before
        // reading that position's label.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(text(row(list, i), labelId));
        }
        return String.join(",", labels);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Returns the latest dialog recorded since ShadowDialog was last reset, even if it has since
     * been dismissed. The permission test resets that record so this can return null.
     */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<AppInfo> added() {
        // Opens the database afresh on each call, so the result reflects what is stored now.
        return new AppListDatabase(RuntimeEnvironment.getApplication()).getAllApps();
    }

    public static String selected() {
        // Returns "" when nothing has been stored yet.
        return PrefsHelper.getString(RuntimeEnvironment.getApplication(), "app_selected", "");
    }

    /** The image Glide puts in, once its threads are done. */
    public static Object image(View row, int id) throws InterruptedException {
        ImageView view = row.findViewById(id);
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all. Each pass idles the
        // main looper so that callbacks posted from loader threads can run. Returns null if the
        // image is still empty after the last pass.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ModePickerDialog picker(MainActivity main) {
        // Idles first so that any pending fragment transaction is committed before the fragment
        // manager is searched.
        idle();
        return (ModePickerDialog) main.getSupportFragmentManager().findFragmentByTag("");
    }

    /** An added app as stored: appName the package, packageName the label. */
    public static AppInfo stored(String label, int mode) {
        AppInfo info = new AppInfo();
        // The package name goes in appName and the label in packageName, matching the stored
        // layout described above. The mode goes into position, and the size text is a fixed value.
        info.setAppName("com.test." + label.toLowerCase());
        info.setPackageName(label);
        info.setDataSize("1.00 MB");
        info.setPosition(mode);
        return info;
    }

    private AddApplicationActivity openAdd(MainActivity main) {
        // Clicks the add button, then builds the add screen from the intent it started. peek
        // leaves that intent in the queue, so a later getNextStartedActivity can still hand it
        // back as the result request.
        click(main, R.id.imgBtnAdd);
        return Robolectric.buildActivity(AddApplicationActivity.class, shadowOf(main).peekNextStartedActivity()).setup().get();
    }

    @Test
    public void addScreenListsTheAppsNotAddedAndSorts() throws Exception {
        // "Added" is stored as added and "Sys" carries the system flag. That leaves Alpha and
        // Zeta, listed by name.
        apps(true, "Added");
        install("Zeta", 3000, 0);
        install("Alpha", 2000, 0);
        install("Sys", 4000, ApplicationInfo.FLAG_SYSTEM);
        AddApplicationActivity add = openAdd(start());
        // The loading dialog was shown during the load and has been dismissed by the time setup
        // returns.
        assertTrue(ShadowDialog.getShownDialogs().contains(add.loadingDialog));
        assertFalse(add.loadingDialog.isShowing());
        RecyclerView list = add.findViewById(R.id.recycApps);
        assertEquals("Alpha,Zeta", labels(list, R.id.txtNameAdd));
        assertEquals(FormatUtils.formatSizeMb(1572864), text(row(list, 0), R.id.txtSizeAdd));

        // Each pass opens the sort sheet and chooses install time, then presses Cancel or OK. Both
        // buttons close the sheet. After the OK pass the list is ordered newest install first.
        for (int button : new int[]{R.id.txtCancel, R.id.txtOkSort}) {
            click(add, R.id.rlSortApp);
            Dialog sort = dialog();
            click(sort, R.id.rdTimeInstallation);
            sort.findViewById(button).performClick();
            assertFalse(sort.isShowing());
        }
        assertEquals("Zeta,Alpha", labels(list, R.id.txtNameAdd));
        assertEquals(FormatUtils.formatDate(3000), text(row(list, 0), R.id.txtDateAdd));
        assertEquals(add.getString(R.string.title_time), text(add.findViewById(android.R.id.content), R.id.txtNameSort));
        // The chosen sort is stored under "load_text_sort" with the value "install".
        assertEquals("install", PrefsHelper.getString(app, "load_text_sort", ""));

        click(add, R.id.imgBackAdd);
        assertTrue(add.isFinishing());
    }

    @Test
    public void savedAppsJoinTheHomeListAndNoneTickedWarns() throws Exception {
        // The apps are installed but none are added, so the empty-list text is shown.
        apps(false, "Alpha", "Zeta");
        MainActivity main = start();
        assertTrue(main.findViewById(R.id.txtStrOne).isShown());
        AddApplicationActivity add = openAdd(main);
        // Saving with no box ticked shows a toast and keeps the screen open.
        click(add, R.id.rlSave);
        assertEquals(add.getString(R.string.toast_defauletselect), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Row 1 in name order is Zeta.
        row(add.findViewById(R.id.recycApps), 1).findViewById(R.id.cbAdd).performClick();
        click(add, R.id.rlSave);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("com.test.zeta;", selected());

        // Hands the add screen's result back to the home screen through the intent that was peeked
        // earlier, as the system would on return.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertFalse(main.findViewById(R.id.txtStrOne).isShown());
        assertEquals("Zeta", labels(main));
        assertNotNull(image(row(main, 0), R.id.imgIconAppMain));
        // A fresh start reads the stored selection and shows the same list.
        assertEquals("Zeta", labels(start()));
    }

    @Test
    public void aStyledLauncherLabelIsListedAsItsText() throws Exception {
        apps(true, "Bold");
        // Adds a second launcher entry for the same activity whose label is styled HTML text. The
        // home list must show only its plain characters, "Bold".
        ResolveInfo styled = new ResolveInfo();
        styled.activityInfo = app.getPackageManager().getActivityInfo(new ComponentName("com.test.bold", "com.test.bold.Main"), 0);
        styled.nonLocalizedLabel = Html.fromHtml("<b>Bold</b>");
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, styled);
        assertEquals("Bold", labels(start()));
    }

    @Test
    public void aDestroyedHomeScreenLetsGoOfTheMenuStateAndTheNetworkCheck() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // After setup the activity is the toggle-state listener and has networkCheckTask queued on
        // adsHandler.
        assertSame(main, ToggleState.getInstance().listener);
        assertTrue(main.adsHandler.hasCallbacks(main.networkCheckTask));
        // Running the full teardown through destroy must clear both the listener and the queued
        // check.
        controller.pause().stop().destroy();
        assertNull(ToggleState.getInstance().listener);
        assertFalse(main.adsHandler.hasCallbacks(main.networkCheckTask));
    }

    @Test
    public void selectAllThenDeleteRemovesTheTickedAppsForGood() throws Exception {
        apps(true, "Alpha", "Beta", "Zeta");
        MainActivity main = start();
        // Select-all switches on selection mode, which shows the apply bar and a checkbox on every
        // row.
        shadowOf(main).clickMenuItem(R.id.menuSelectAll);
        assertTrue(main.findViewById(R.id.llApplyView).isShown());
        for (int i = 0; i < 3; i++) {
            assertTrue(row(main, i).findViewById(R.id.cbMain).isShown());
        }
        // Select-all ticked every row, so tapping row 1 unticks Beta. Delete then removes Alpha
        // and Zeta.
        row(main, 1).findViewById(R.id.cbMain).performClick();
        click(main, R.id.llDelete);

        assertEquals("Beta", labels(main));
        // The stored selection and a fresh start both agree with what remains on screen.
        assertEquals("com.test.beta;", selected());
        assertEquals("Beta", labels(start()));
    }

    @Test
    public void applyStoresThePickedModeForTheTickedApps() throws Exception {
        apps(true, "Alpha", "Zeta");
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menuSelectAll);
        // Unticks Zeta, so the mode is applied to Alpha only.
        row(main, 1).findViewById(R.id.cbMain).performClick();
        click(main, R.id.llApply);
        ModePickerDialog picker = picker(main);
        RecyclerView modes = picker.getDialog().findViewById(R.id.recyclerSelectMode);
        // Row 1 of the picker is the power play mode.
        assertEquals(main.getString(R.string.title_name_power_play), text(row(modes, 1), R.id.txt_item_select_mode));
        row(modes, 1).performClick();
        // Idling lets the picker's dismissal run before isAdded is checked.
        idle();

        assertFalse(picker.isAdded());
        List<AppInfo> stored = added();
        // Alpha, the first stored row, takes the sortOrder of mode index 1. Zeta keeps 0.
        assertEquals(main.itemRepository.getAllModes().get(1).sortOrder, stored.get(0).getPosition());
        assertEquals(0, stored.get(1).getPosition());
        assertNotNull(image(row(main, 0), R.id.imgModeMain));
    }

    @Test
    public void sortMenuOrdersByNewestInstallAndTheNextStartKeepsIt() throws Exception {
        apps(true, "Alpha", "Zeta");
        MainActivity main = start();
        // Before any sort choice, the list is in name order.
        assertEquals("Alpha,Zeta", labels(main));
        shadowOf(main).clickMenuItem(R.id.menuSort);
        Dialog sort = dialog();
        click(sort, R.id.rdTimeInstallation);
        click(sort, R.id.txtOkSort);
        assertEquals("Zeta,Alpha", labels(main));
        // The sort choice is stored, so a new start keeps newest first.
        assertEquals("Zeta,Alpha", labels(start()));
    }

    /** The drawer's slide: time passes, then a frame. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the looper clock by a second lets the drawer animation time pass.
        // computeScroll then moves the drawer to its final position, and idle runs whatever was
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    @Test
    public void backClosesTheDrawerThenWarnsThenLeavesAndNotifies() {
        // With this preference on, leaving the screen posts the notification that is checked
        // below.
        PrefsHelper.putBoolean(app, "notification", true);
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.navHeard);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the open drawer and shows no toast.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getLatestToast());

        // The second back press shows the exit toast and keeps the activity open. The notification
        // with id 999 is present from this point.
        main.onBackPressed();
        idle();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(999));
        // The third back press finishes the activity. A new start then removes the notification.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
        start();
        assertNull(shadowOf(notifications).getNotification(999));
    }

    @Test
    public void startPromptOpensThePermissionScreensUntilGranted() {
        // No permission is granted by default, so the prompt dialog is showing right after start.
        MainActivity main = start();
        Dialog prompt = dialog();
        // OK dismisses the prompt and starts two settings screens in order. The first is write
        // settings for this package's URI, and the second is notification-policy access.
        click(prompt, R.id.txt_OkDialogNotification_access);
        assertFalse(prompt.isShowing());
        Intent write = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        assertEquals("package:" + app.getPackageName(), write.getDataString());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Once both permissions are granted and the dialog record is cleared, a new start shows no
        // prompt.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowDialog.reset();
        start();
        assertNull(dialog());
    }

    /** What a drawer entry (0: the view clicked before) opens: class, address or chooser. */
    private static String nav(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Reads the started intent before idling. The return value falls through three cases: the
        // target class if the intent names a component, else the data URI, else the action of the
        // intent wrapped in EXTRA_INTENT, as a chooser carries it. Returns null when nothing was
        // started.
        Intent next = shadowOf(main).getNextStartedActivity();
        idle();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName()
                : next.getDataString() != null ? next.getDataString()
                : ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
    }

    @Test
    public void drawerEntriesAndPromoButtonsOpenTheirScreens() throws Exception {
        MainActivity main = start();
        assertEquals(ModeActivity.class.getName(), nav(main, R.id.nav_mode));
        assertEquals(SettingsActivity.class.getName(), nav(main, R.id.nav_settings));
        assertEquals(SubscriptionActivity.class.getName(), nav(main, R.id.nav_getPro));
        assertEquals(Intent.ACTION_SEND, nav(main, R.id.nav_share));
        assertTrue(nav(main, R.id.nav_ourApps).startsWith("https://play.google.com/store/apps/developer"));
        String store = "https://play.google.com/store/apps/details?id=com.clean.booster.optimizer";
        assertEquals(store, nav(main, R.id.nav_perelink_small_booster));
        // Rate starts no activity and instead adds a RateDialog as the first fragment.
        assertNull(nav(main, R.id.nav_rate));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof RateDialog);
        nav(main, R.id.nav_about);
        // About opens a dialog with the privacy text visible.
        assertTrue(dialog().findViewById(R.id.txtPrivacy).isShown());

        // Installing the battery package gives its link a launchable activity, so the entry starts
        // that activity directly.
        String battery = install("com.full.battery.allarm.mobile.charger", 1000, 0);
        assertEquals(battery + ".Main", nav(main, R.id.perelink_small_battery));
        // The promo buttons start the same intents as the drawer entries. nav with 0 just collects
        // the intent their click started.
        click(main, R.id.imgBtnAddBattary);
        assertEquals(battery + ".Main", nav(main, 0));
        click(main, R.id.imgBtnAddBooster);
        assertEquals(store, nav(main, 0));
    }

    @Test
    public void aPackageThatBeginsAnothersIsNotTakenForIt() throws Exception {
        // "com.test.game" is a prefix of "com.test.gamelite". With only gamelite selected, the
        // home list must not count Game as added, and the add screen must still offer it.
        apps(true, "Game", "GameLite");
        PrefsHelper.putString(app, "app_selected", "com.test.gamelite;");
        MainActivity main = start();
        assertEquals("GameLite", labels(main));
        assertEquals("Game", labels(openAdd(main).findViewById(R.id.recycApps), R.id.txtNameAdd));

        // Both added, the game with a mode: deleting the other leaves the game and its mode
        PrefsHelper.putString(app, "app_selected", "com.test.gamelite;com.test.game;");
        // Stores Game with mode 2 so the test can check that deleting GameLite leaves this row
        // untouched.
        new AppListDatabase(app).insertApp(stored("Game", 2));
        main = start();
        shadowOf(main).clickMenuItem(R.id.menuSelectAll);
        // In name order Game is row 0. Unticking it leaves only GameLite ticked for delete.
        row(main, 0).findViewById(R.id.cbMain).performClick();
        click(main, R.id.llDelete);
        assertEquals("Game", labels(main));
        assertEquals(2, added().get(0).getPosition());
    }
}
