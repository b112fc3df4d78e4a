/*
 * Drives the settings screen, the device-info screen and the drawer's rate, about and share
 * entries under Robolectric, asserting on the intents each tap starts, the stored preferences and
 * the views shown. Drawer picks go through pick, which empties the started-activity queue and then
 * calls the home screen's selection handler, so each test sees only what its own pick started.
 * Dialogs are looked up again after every step: the rate dialog by scanning the fragment manager,
 * the about dialog as the latest dialog shown. reset clears the static state the screens share, so
 * the tests do not depend on their order.
 */
package com.game.booster.gamebooster212;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.game.booster.gamebooster212.deviceInfo.DInfoActivity;
import com.game.booster.gamebooster212.pro.SubscriptionActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

import app.core.BannerHelper;
import app.core.data.ToggleState;
import app.legal.LegalLinks;
import app.prefs.PrefsHelper;
import billing.shadow.ShadowBillingClientBuilder;
import butterknife.internal.DebouncingOnClickListener;
import game.booster.optimize.games.R;

/** Settings, device info, rate, about and share, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDrawerTest {

    @Before
    public void reset() throws Exception {
        // Dropping the cached settings, the toggle state and the banner flag keeps a pro flag, an
        // ads choice or a shown banner from an earlier test out of this one.
        App.setSettings(null);
        ToggleState.instance = null;
        BannerHelper.bannerShown = false;
        // Queued purchase grants or connection failures left on the billing shadow by a previous
        // test are forgotten here.
        ShadowBillingClientBuilder.reset();
        // ButterKnife's static click debounce: its re-enabling task may have died with a test.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the target object is null, and true lets this test's first click
        // through.
        debounce.setBoolean(null, true);
    }

    @Test
    public void drawerSettingsOpensItsPagesAndKeepsTheAdsChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings screen is reached through the drawer and then built from the very intent
        // the drawer started, so whatever that intent carries reaches the screen.
        Intent opened = pick(main, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        // A fresh install starts with personalized ads off; one click on the box turns the choice
        // on.
        assertFalse(App.getInstance().isPersonalizedAdsEnabled());
        settings.findViewById(R.id.cbPersonalizedAd).performClick();
        assertTrue(App.getInstance().isPersonalizedAdsEnabled());
        // A second, separately built settings screen must read the stored choice back and show the
        // box ticked.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cbPersonalizedAd)).isChecked());

        // Each link row opens a view intent whose data is the matching LegalLinks address; the
        // device-info and remove-ads rows start activities instead.
        assertEquals(LegalLinks.siteUrl, clickAndOpen(settings, R.id.llOurSite).getDataString());
        assertEquals(LegalLinks.termsUrl, clickAndOpen(settings, R.id.llTermOfUse).getDataString());
        assertEquals(LegalLinks.privacyPolicyUrl, clickAndOpen(settings, R.id.llPrivacyPolicy).getDataString());
        assertEquals(DInfoActivity.class.getName(), clickAndOpen(settings, R.id.llDeviceInfo).getComponent().getClassName());
        assertEquals(SubscriptionActivity.class.getName(), clickAndOpen(settings, R.id.llRemoveAds).getComponent().getClassName());
        settings.findViewById(R.id.imgBackSetting).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Ticking posts notification 999999 on a channel of the same id, named after the app and
     * opening the home screen; unticking on a reopened screen stores false and cancels it.
     */
    @Test
    public void notificationTickPostsItAndUntickCancelsIt() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox tick = settings.findViewById(R.id.cbNotification);
        tick.performClick();
        // With false as the default, this passes only if true was really stored.
        assertTrue(PrefsHelper.getBoolean(app, "notification", false));
        Notification posted = notifications.getNotification(999999);
        assertEquals("999999", posted.getChannelId());
        assertEquals(settings.getString(R.string.app_name), manager.getNotificationChannel("999999").getName());
        assertEquals(settings.getString(R.string.tappp), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // A newly built screen must restore the tick from the stored flag.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox stored = reopened.findViewById(R.id.cbNotification);
        assertTrue(stored.isChecked());
        stored.performClick();
        // Here the default is true, so a missing key would fail the check; false must have been
        // written.
        assertFalse(PrefsHelper.getBoolean(app, "notification", true));
        // size counts the notifications still posted, so 0 shows the untick cancelled the one
        // posted above.
        assertEquals(0, notifications.size());
    }

    @Test
    public void proUserSeesNoAdRowsAndNoBanner() {
        SettingsActivity free = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.rlPersonalizedAd).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.llRemoveAds).getVisibility());

        // The year flag is set on the settings object App hands out; the screens built after this
        // read it, while the free screen above was built before it.
        App.getSettings().setYearSubscribed(true);
        SettingsActivity pro = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, pro.findViewById(R.id.rlPersonalizedAd).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.llRemoveAds).getVisibility());
        // Device info hides its banner for the same pro user.
        DInfoActivity info = Robolectric.buildActivity(DInfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.flBanner).getVisibility());
    }

    @Test
    public void deviceInfoShowsTheDeviceFacts() {
        // The device row joins manufacturer and model exactly as set, while the brand and
        // manufacturer rows are expected with only their first letter upper case.
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setBrand("ACME");
        ShadowBuild.setModel("Racer 5");
        ShadowBuild.setVersionRelease("15");
        // 1000 blocks are registered for external storage; the expected total multiplies them by
        // 4096, the shadow's block size, and formats them with the same Formatter so the sizes
        // compare as text.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L * 1048000 * 950;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        DInfoActivity info = Robolectric.buildActivity(DInfoActivity.class).setup().get();
        assertEquals("Device: acme Racer 5", text(info, R.id.device_name));
        // Only the release string is set here; the API number in the expected text is the SDK
        // level Robolectric runs the test on.
        assertEquals("Android version: 15 (API 35)", text(info, R.id.os_version));
        assertEquals("Brand: Acme", text(info, R.id.device_brand));
        assertEquals("Manufacturer: Acme", text(info, R.id.text_view));
        assertEquals("Total RAM:  4.00 GB", text(info, R.id.total_ram_di));
        assertEquals("Total storage: " + Formatter.formatFileSize(info, 1000L * 4096), text(info, R.id.total_storage_dinfo));
        // The diagonal depends on the emulated display, so only its shape is checked: digits, a
        // dot and one decimal.
        assertTrue(text(info, R.id.txt_diagonal_size_inches).matches("Screen size: \\d+\\.\\d inches"));
        assertEquals("Natural orientation: Portrait", text(info, R.id.txt_natural_orientation));
        assertEquals("Touchscreen: Finger", text(info, R.id.txt_touchscreen));
        assertEquals(View.VISIBLE, info.findViewById(R.id.flBanner).getVisibility());

        info.findViewById(R.id.imgBackMode).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void drawerRateSendsFourStarsToTheStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rate entry opens a dialog fragment, not an activity, so the pick starts nothing.
        assertNull(pick(main, R.id.nav_rate));
        RateDialog rate = rateDialog(main);
        // Four stars goes to the store; three, in the next test, goes to mail instead.
        rate.ratingBar.setRating(4f);
        rate.getView().findViewById(R.id.llRate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LegalLinks.storeUrl, store.getDataString());
        // Idling runs the dismissal the click queued, after which the fragment is no longer
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rateDialog(main));
    }

    @Test
    public void rateBelowFourStarsMailsSupportAndLaterOrCrossOnlyClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(main, R.id.nav_rate);
        RateDialog rate = rateDialog(main);
        rate.ratingBar.setRating(3f);
        rate.getView().findViewById(R.id.llRate).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{LegalLinks.supportEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Later and the cross each close the dialog without starting anything, even at five stars,
        // which the rate button would send to the store.
        for (int close : new int[]{R.id.llLater, R.id.ivCancel}) {
            // Idling first lets the previous dismissal finish, so the dialog found next is the
            // newly opened one.
            shadowOf(Looper.getMainLooper()).idle();
            pick(main, R.id.nav_rate);
            rate = rateDialog(main);
            rate.ratingBar.setRating(5f);
            rate.getView().findViewById(close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(rateDialog(main));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void drawerAboutLinksOpenTheirTargetsAndOkCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(main, R.id.nav_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView privacy = about.findViewById(R.id.txtPrivacy);
        TextView email = about.findViewById(R.id.txtEmail);

        about.findViewById(R.id.txtAuthor).performClick();
        // The author link is only checked to open a web address.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http"));
        privacy.performClick();
        // The privacy link opens exactly the address it displays, and below the email link mails
        // exactly the address it displays.
        assertEquals(privacy.getText().toString(), shadowOf(main).getNextStartedActivity().getDataString());
        email.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{email.getText().toString()}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.btnOK).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void drawerShareOffersAChooserWithTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent chooser = pick(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the shared text is fixed: it must finish with the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(LegalLinks.storeUrl));
    }

    /** Picks a drawer item as the NavigationView hands it on; returns what it started, if anything. */
    private static Intent pick(MainActivity main, int item) {
        // Each getNextStartedActivity call removes one intent, so this empty loop runs until the
        // queue is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the home screen opened on its own (trial screen)
        }
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The item comes from the real drawer menu and is handed to the activity's listener
        // method, as a tap on that entry would hand it on.
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        // Idling runs work the handler posted to the main looper before the started activity is
        // read; null means the pick started none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns the first RateDialog attached to the activity, or null once it has been dismissed
     * and removed.
     */
    private static RateDialog rateDialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateDialog) {
                return (RateDialog) fragment;
            }
        }
        return null;
    }

    private static Intent clickAndOpen(SettingsActivity settings, int id) {
        // Idling after the click runs what it posted, including any re-enabling of the shared
        // click debounce, so the next clickAndOpen is not swallowed; null means the row started
        // nothing.
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String text(DInfoActivity info, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
