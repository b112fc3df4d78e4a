/*
 * Robolectric tests of the options dialog for an added app on the home screen, driven through
 * HomeScreenTest's static helpers for installing packages, starting MainActivity, clicking views
 * and reading dialogs. setUp stores three modes and two added apps, Alpha with mode 1 and Beta
 * with mode 2, before starting the activity. Each test taps a row, walks through the resulting
 * dialogs, then checks the system settings, the started intents and the stored list. Bluetooth,
 * brightness, rotation, sync and ringer mode are read back through settings() as one string.
 */
package app.booster.list;

import static com.game.booster.gamebooster212.HomeScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.provider.Settings.System.ACCELEROMETER_ROTATION;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE;
import static android.provider.Settings.System.getInt;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.booster.gamebooster212.MainActivity;
import com.game.booster.gamebooster212.ui.RoundRectCornerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.core.data.AppInfo;
import app.core.data.AppRecord;
import app.database.AppListDatabase;
import app.database.SettingsModeDatabase;
import app.dialog.PermissionDialog;
import game.booster.optimize.games.R;

/** An added app's options: boost, apply a mode, delete. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this adapter is switched on or off by given(), and settings() reads its state.
     */
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        resetState();
        apps(true, "Alpha", "Beta");
        // A system package; the test later checks that it is not the last package the boost
        // killed.
        install("zz.test.sys", 3000, ApplicationInfo.FLAG_SYSTEM);
        // Modes 1, 2, 3 of their own: the home screen seeds none
        SettingsModeDatabase modes = new SettingsModeDatabase(app);
        modes.insertMode(new AppRecord("Race", "", 1, "mobidata_on", "bluetooth_on", "50%", "rotation_off", "backup_on", "Off"));
        modes.insertMode(new AppRecord("Calm", "", 2, "", "bluetooth_off", "Auto", "rotation_on", "backup_off", "Vibrate"));
        modes.insertMode(new AppRecord("Loud", "", 3, "", "", "100%", "", "", "On"));
        AppListDatabase apps = new AppListDatabase(app);
        apps.insertApp(stored("Alpha", 1));
        apps.insertApp(stored("Beta", 2));
        // Started only after the rows are stored, so the list loads them.
        main = start();
    }

    /** The options dialog of row i, as a tap opens it. */
    private Dialog options(int i) {
        // rlClick is the row's tap target; the dialog it opens is the one dialog() returns.
        row(main, i).findViewById(R.id.rlClick).performClick();
        return dialog();
    }

    /** Booster, then a tap on the app's icon. */
    private void boost(int i) {
        click(options(i), R.id.rlBooster);
        click(dialog(), R.id.imgIconAppPress);
    }

    /** BoostTask's results, then the launch 500 ms on. */
    private static void run() {
        idle();
        // Without the extra 500 ms the app's launch would not have started yet, and next() would
        // return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Bluetooth, brightness, its mode, rotation, auto-sync, ringer mode. */
    private String settings() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // Joins six values in a fixed order so that one string compares the whole state; -1 marks
        // a brightness setting that was never written.
        return bluetooth.isEnabled() + " " + getInt(resolver, SCREEN_BRIGHTNESS, -1) + " "
                + getInt(resolver, SCREEN_BRIGHTNESS_MODE, -1) + " "
                + getInt(resolver, ACCELEROMETER_ROTATION) + " "
                + ContentResolver.getMasterSyncAutomatically() + " " + app.getSystemService(AudioManager.class).getRingerMode();
    }

    private Intent next() {
        // Each call takes the next started intent off the shadow's queue, so repeated calls see
        // successive launches, and null once none remain.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Policy access granted; Bluetooth and sync as given, rotation not. */
    private void given(boolean on) {
        // Policy access is what lets the ringer mode change; without it the boost shows the
        // permission dialog instead.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        shadowOf(bluetooth).setEnabled(on);
        // Rotation is set opposite to on, so each mode's rotation value visibly changes it.
        Settings.System.putInt(app.getContentResolver(), ACCELEROMETER_ROTATION, on ? 0 : 1);
        ContentResolver.setMasterSyncAutomatically(on);
    }

    @Test
    public void tapOpensTheOptionsAndTheirPromoLinks() throws Exception {
        Dialog options = options(0);
        assertTrue(options.isShowing());
        click(options, R.id.rlBoosterLink);
        assertEquals("https://play.google.com/store/apps/details?id=com.clean.booster.optimizer", next().getDataString());
        // The battery link launches the installed package by name, so the package is installed
        // first.
        String battery = install("com.full.battery.allarm.mobile.charger", 1000, 0);
        click(options, R.id.rlBattaryLink);
        assertEquals(battery, next().getPackage());
    }

    @Test
    public void boostAppliesTheModeKillsOthersAndLaunchesTheApp() throws Exception {
        given(false);
        click(options(0), R.id.rlBooster);
        Dialog press = dialog();
        assertEquals("Alpha", text(press, R.id.txtNameApp));
        assertEquals("Size:1.00 MB", text(press, R.id.txtSize));
        RoundRectCornerImageView icon = press.findViewById(R.id.imgIconAppPress);
        assertNotNull(icon.getDrawable());
        icon.performClick();
        Dialog boosting = dialog();
        // A single idle: the mode is already applied and progress shows, but the delayed launch
        // has not run yet.
        idle();
        // Race: Bluetooth on, the Wi-Fi panel, 50% manual, rotation off, sync on, ringer silent
        assertEquals("true 127 0 0 true 0", settings());
        // The panel is the first intent started, ahead of the app's own launch, which arrives
        // after run().
        assertEquals(Settings.Panel.ACTION_WIFI, next().getAction());
        // Only a positive percent is required while boosting; the final 100% is checked after
        // run().
        assertTrue(text(boosting, R.id.txtPercentBoosting).matches("[1-9]\\d* %"));
        assertNotEquals("zz.test.sys", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());

        run();
        assertEquals("100%", text(boosting, R.id.txtPercentBoosting));
        assertFalse(boosting.isShowing());
        // The launch intent targets Alpha's package.
        assertEquals("com.test.alpha", next().getPackage());
    }

    @Test
    public void withoutPolicyAccessThePermissionDialogAsks() {
        // Without given(), policy access is not granted, so no app is launched and the permission
        // dialog appears instead.
        boost(0);
        run();
        assertNull(next());
        // The dialog's button opens the system screen for granting policy access.
        click(((PermissionDialog) main.getSupportFragmentManager().findFragmentByTag("")).getDialog(), R.id.txtOpenPermission);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next().getAction());
    }

    @Test
    public void applyModeStoresThePickedModeForThatAppAlone() throws Exception {
        click(options(1), R.id.rlApplyMode);
        // Row 2 of the picker is the third mode, Loud, stored with position 3.
        row(picker(main).getDialog().findViewById(R.id.recyclerSelectMode), 2).performClick();
        idle();
        List<AppInfo> apps = added();
        // Alpha keeps mode 1; only Beta moves from 2 to 3.
        assertEquals(1, apps.get(0).getPosition());
        assertEquals(3, apps.get(1).getPosition());
        assertNotNull(image(row(main, 1), R.id.imgModeMain));
    }

    @Test
    public void deleteRemovesThatAppForGood() {
        Dialog options = options(0);
        click(options, R.id.rlDelete);
        assertFalse(options.isShowing());
        // Alpha's row is gone at once, and the stored selection drops its package too.
        assertEquals("Beta", labels(main));
        assertEquals("com.test.beta;", selected());
        // A fresh start reads the same list back, so the delete was saved, not only shown.
        assertEquals("Beta", labels(start()));
    }

    @Test
    public void anAppWithoutAModeChangesNoSettingAfterAnotherAppsTap() throws Exception {
        given(false);
        // Position 0 leaves Beta without a mode.
        new AppListDatabase(app).updateApp(stored("Beta", 0), "com.test.beta");
        main = start();
        String before = settings();
        // Alpha's options are opened and dismissed first, so another app's tap comes before Beta's
        // boost.
        options(0).dismiss();
        boost(1);
        run();
        assertEquals(before, settings());
        assertEquals("com.test.beta", next().getPackage());
    }

    @Test
    public void aReboundRowShowsNoModeIconOfTheAppItShowedBefore() throws Exception {
        new AppListDatabase(app).updateApp(stored("Beta", 0), "com.test.beta");
        main = start();
        RecyclerView list = main.findViewById(R.id.recyclerApp);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to Alpha and then rebound to Beta, which has no mode; the icon load
        // started for Alpha must not land on it.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1);
        // Another row of Alpha: once its icon is in, the load for the rebound row is done too
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(other, 0);
        assertNotNull(image(other.itemView, R.id.imgModeMain));
        idle();
        // After idle, the rebound row's mode image is still empty.
        assertNull(((ImageView) recycled.itemView.findViewById(R.id.imgModeMain)).getDrawable());
    }

    @Test
    public void eachModeStringSetsItsSettingAndEmptyOnesNone() throws Exception {
        // given(true) turns Bluetooth and sync on and rotation off, so Calm's off, off and on
        // values each change something.
        given(true);
        boost(1);
        run();
        // Calm: Bluetooth off, no Wi-Fi panel, auto brightness, rotation on, sync off, vibrate
        assertEquals("false -1 1 1 false 1", settings());
        assertEquals("com.test.beta", next().getPackage());
        // No Wi-Fi panel follows the launch: the queue is empty after the app.
        assertNull(next());

        // Loud: 100% and ringer on; its empty strings leave the rest as Calm left it
        new AppListDatabase(app).updateApp(stored("Beta", 3), "com.test.beta");
        main = start();
        boost(1);
        run();
        // Setting a level puts brightness mode back to manual (0), and ringer 2 is normal.
        assertEquals("false 254 0 1 false 2", settings());
        assertEquals("com.test.beta", next().getPackage());
        assertNull(next());
    }
}
