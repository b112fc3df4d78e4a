/*
 * Exercises the paid side of the app under Robolectric: the start-up purchase check, the
 * subscription, offer and trial screens, the pro banner and the salute and reward screens.
 * Purchases go through a billing shadow, where a buy tap succeeds only after grantNextPurchase
 * names the product and failConnections makes the connection fail. After a purchase the tests drop
 * App's cached settings and read them again, so they check what was saved rather than what sits in
 * memory. Started activities are read from the shadow's queue through lastStarted and offerOpened,
 * and taps go through tap so the looper runs what each click posted.
 */
package com.game.booster.gamebooster212.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.AppPreferences;
import app.core.BannerHelper;
import app.purchase.SubscriptionUtils;
import billing.shadow.ShadowBillingClientBuilder;

import com.game.booster.gamebooster212.App;
import com.game.booster.gamebooster212.BoosterSaluteActivity;
import com.game.booster.gamebooster212.MainActivity;
import com.game.booster.gamebooster212.ModeActivity;
import com.game.booster.gamebooster212.RewardActivity;
import com.game.booster.gamebooster212.deviceInfo.DInfoActivity;
import com.google.android.material.navigation.NavigationView;

import game.booster.optimize.games.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pro screens: start-up check, subscription, offer and trial screens, banners. */
@RunWith(RobolectricTestRunner.class)
public class ProScreensTest {

    @Before
    public void freshInstall() {
        App.setSettings(null);
        BannerHelper.bannerShown = false;
        ShadowBillingClientBuilder.reset();
        // Saving the install time as now starts every test at zero hours since install, the point
        // the offer timing counts from.
        App.getSettings().setInstallTime(System.currentTimeMillis());
        App.getSettings().save();
    }

    @Test
    public void startUpWithNothingOwnedClearsStoredFlagsAndKeepsTheUpsell() {
        AppPreferences s = App.getSettings();
        // All five flags are stored as owned; the start-up check finds nothing owned on the
        // billing shadow and must clear them.
        s.setWeekSubscribed(true);
        s.setMonthSubscribed(true);
        s.setYearSubscribed(true);
        s.setOfferSubscribed(true);
        s.setTrialSubscribed(true);
        s.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dropping the cache makes isProUser read the saved flags, so this checks what start-up
        // wrote back.
        App.setSettings(null);
        assertFalse(SubscriptionUtils.isProUser());
        assertEquals(View.VISIBLE, main.imgPro.getVisibility());
        assertEquals(View.VISIBLE, main.imgBtnAddBooster.getVisibility());
        assertEquals(View.VISIBLE, main.imgBtnAddBattary.getVisibility());
        // The get-pro, booster and battery entries in the drawer stay visible for a free user.
        assertEquals(Arrays.asList(true, true, true), upsellItems(main));
    }

    @Test
    public void proIconOpensSubscriptionsWhosePurchaseMakesTheUserPro() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The drawer's get-pro entry and the pro icon both start the subscription screen.
        main.onNavigationItemSelected(menu.findItem(R.id.nav_getPro));
        assertEquals(SubscriptionActivity.class.getName(), lastStarted(main).getComponent().getClassName());
        main.imgPro.performClick();
        Intent open = lastStarted(main);
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class, open).setup().get();
        assertEquals(View.GONE, sub.flprogress.getVisibility());
        // The per-week prices fit a month divided by 4 (7.99 / 4 = 1.9975, shown 2.00) and a year
        // divided by 52 (29.99 / 52 ≈ 0.577, shown 0.58).
        assertEquals("2.99 USD/week", sub.tvStart.getText().toString());
        assertEquals("7.99 USD/month", sub.tvBasic.getText().toString());
        assertEquals("2.00 USD/week", sub.tvBasicPerWeek.getText().toString());
        assertEquals("29.99 USD/year", sub.tvPremium.getText().toString());
        assertEquals("0.58 USD/week", sub.tvPremiumPerWeek.getText().toString());
        assertEquals("FREE 3 days, then 7.99 USD every month automatically", sub.basicDisclaimerTxtView.getText().toString());

        // With no purchase granted, the tap leaves the screen open and the user free.
        tap(sub.findViewById(R.id.llPremium));
        assertFalse(sub.isFinishing());
        assertFalse(SubscriptionUtils.isProUser());

        // Only the next purchase, for the monthly product, is granted; tapping the basic row buys
        // it and closes the screen.
        ShadowBillingClientBuilder.grantNextPurchase("subscribe_month");
        tap(sub.findViewById(R.id.llBasic));
        assertTrue(sub.isFinishing());
        App.setSettings(null);
        assertTrue(App.getSettings().isMonthSubscribed());
        // Only the product bought is flagged; the year flag stays off.
        assertFalse(App.getSettings().isYearSubscribed());

        // Pausing and resuming makes the home screen recheck the pro state and hide the icon,
        // banner, add button and upsell entries.
        mainController.pause().resume();
        assertEquals(View.GONE, main.imgPro.getVisibility());
        assertEquals(View.GONE, main.flBanner.getVisibility());
        assertEquals(View.GONE, main.imgBtnAddBooster.getVisibility());
        assertEquals(Arrays.asList(false, false, false), upsellItems(main));

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, restarted.imgPro.getVisibility());
        assertEquals(View.GONE, restarted.flBanner.getVisibility());
        // After a home screen starts again, the stored monthly flag is still set, so the start-up
        // check keeps a subscription that is owned.
        App.setSettings(null);
        assertTrue(App.getSettings().isMonthSubscribed());
    }

    @Test
    public void withoutABillingConnectionTheSnackbarOffersBack() {
        // Every billing connection fails, so the screen shows the error snackbar whose back action
        // finishes it.
        ShadowBillingClientBuilder.failConnections();
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Idling lets the failed connection's callback reach the screen before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = sub.getWindow().getDecorView();
        assertTrue(findText(root, sub.getString(R.string.error_internet)) != null);
        findText(root, sub.getString(R.string.back)).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void legalLinksShowTheirLabelsAndOpenTheirPages() {
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Each link is found by the words it covers, clicked, and the page it started is compared;
        // the cancel link is checked on both screens, terms and privacy on the trial screen.
        assertTrue(clickLink(sub, sub.tvAutomaticPay, "Cancel").startsWith("https://support.google.com/"));
        TrialActivity4 trial = Robolectric.buildActivity(TrialActivity4.class).setup().get();
        assertEquals("http://app-legal.example//terms.php", clickLink(trial, trial.tvAutomaticPay, "Terms of Use"));
        assertEquals("http://app-legal.example/PrivacyPolicy.php", clickLink(trial, trial.tvAutomaticPay, "Privacy Policy"));
        assertTrue(clickLink(trial, trial.tvAutomaticPay, "Cancel").startsWith("https://support.google.com/"));
    }

    @Test
    public void offerScreenShowsItsPricesBuysAndClosesOnlyByItsButton() {
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class).setup().get();
        // 22.49 a year over 52 weeks is about 0.4325, shown 0.43; the struck-through old price is
        // the full yearly price.
        assertEquals("22.49 USD/year", offer.tvPrice.getText().toString());
        assertEquals("0.43 USD/week", offer.tvPricePerWeek.getText().toString());
        assertEquals("29.99 USD/year", offer.tvOldPrice.getText().toString());
        assertTrue((offer.tvOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Back does not close the offer; the isFinishing check after the failed buy covers both.
        offer.onBackPressed();
        tap(offer.findViewById(R.id.buttonBuy));
        assertFalse(offer.isFinishing());
        ShadowBillingClientBuilder.grantNextPurchase("subscribe_offer");
        tap(offer.findViewById(R.id.buttonBuy));
        assertTrue(offer.isFinishing());
        App.setSettings(null);
        assertTrue(App.getSettings().isOfferSubscribed());

        OfferActivity again = Robolectric.buildActivity(OfferActivity.class).setup().get();
        // Once bought, the offer screen still closes by its close button.
        tap(again.ibClose);
        assertTrue(again.isFinishing());
    }

    @Test
    public void offerOpensAfter24hThen48hThen7DaysThreeTimesAtMostAndNeverForPro() {
        // The trial is marked shown so it does not take the first start; installedHoursAgo saves
        // this flag together with the install time.
        App.getSettings().setTrialShown(true);
        installedHoursAgo(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(offerOpened(controller.get()));
        // Traced pairwise: 23 h is short of the first day; 25 h opens the offer; the second 25 h
        // does not repeat it; 47 h is short of 48; 49 h opens it again; 167 h is short of 168 (7
        // days); 169 h opens it a third time; a year later nothing opens, as three offers were
        // shown.
        int[] hours = {23, 25, 25, 47, 49, 167, 169, 24 * 365};
        boolean[] opens = {false, true, false, false, true, false, true, false};
        for (int i = 0; i < hours.length; i++) {
            installedHoursAgo(hours[i]);
            // Each pause and resume rechecks the timing against the install time reloaded from
            // storage.
            controller.pause().resume();
            assertEquals("after " + hours[i] + " h", opens[i], offerOpened(controller.get()));
        }
        assertEquals(3, App.getSettings().getOfferCount());

        // With the count reset, a pro user at 25 h still gets no offer; installedHoursAgo saves
        // both changes.
        App.getSettings().setOfferCount(0);
        App.getSettings().setYearSubscribed(true);
        installedHoursAgo(25);
        controller.pause().resume();
        assertFalse(offerOpened(controller.get()));
    }

    @Test
    public void firstStartOpensTheTrialOnceWhichShowsPricesLogsAndBuys() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // The first home screen starts the trial screen on its own.
        Intent open = lastStarted(mainController.get());
        assertEquals(TrialActivity4.class.getName(), open.getComponent().getClassName());
        App.setSettings(null);
        // After the stored settings are reloaded, resuming does not open the trial again.
        mainController.pause().resume();
        assertNull(shadowOf(mainController.get()).getNextStartedActivity());

        ActivityController<TrialActivity4> controller = Robolectric.buildActivity(TrialActivity4.class, open).setup();
        TrialActivity4 trial = controller.get();
        assertEquals("29.99 USD/year", trial.tvPrice.getText().toString());
        assertEquals("0.58 USD/week", trial.tvPricePerWeek.getText().toString());
        assertEquals("39.99 USD/year", trial.tvOldPrice.getText().toString());
        assertTrue((trial.tvOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Neither back nor an ungranted buy closes the trial screen.
        trial.onBackPressed();
        tap(trial.findViewById(R.id.buttonBuy));
        assertFalse(trial.isFinishing());
        // A stop and start before the purchase: the success is still handled (and logged) once.
        controller.pause().stop().start().resume();
        ShadowBillingClientBuilder.grantNextPurchase("subscribe_year_trial_4");
        // With the trial product granted, the trial button completes the buy and closes the
        // screen.
        tap(trial.findViewById(R.id.buttonTrial));
        assertTrue(trial.isFinishing());
        App.setSettings(null);
        assertTrue(App.getSettings().isTrialSubscribed());

        TrialActivity4 again = Robolectric.buildActivity(TrialActivity4.class).setup().get();
        tap(again.ibClose);
        assertTrue(again.isFinishing());
        List<String> events = new ArrayList<>();
        // The analytics tracker logs under this tag: two opens (both trial screens), two buy taps
        // (the failed buy and the trial button), one success despite the stop and start, and one
        // close from the cross.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsTracker")) {
            events.add(item.msg);
        }
        assertEquals(2, Collections.frequency(events, "trial_offer_screen_open_4"));
        assertEquals(2, Collections.frequency(events, "trial_offer_screen_clickbuy_4"));
        assertEquals(1, Collections.frequency(events, "trial_offer_screen_success_buy_4"));
        assertEquals(1, Collections.frequency(events, "trial_offer_screen_close_4"));
    }

    @Test
    public void freeScreensShowTheProBannerThatOpensSubscriptionsAndProScreensDoNot() {
        // Each free screen holds one banner view, and clicking it starts the subscription screen.
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, ModeActivity.class, DInfoActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            FrameLayout banner = activity.findViewById(R.id.flBanner);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(1, banner.getChildCount());
            banner.performClick();
            assertEquals(SubscriptionActivity.class.getName(), lastStarted(activity).getComponent().getClassName());
        }
        // A weekly subscription alone hides the banner on the mode and device-info screens.
        App.getSettings().setWeekSubscribed(true);
        for (Class<? extends Activity> screen : Arrays.asList(ModeActivity.class, DInfoActivity.class)) {
            FrameLayout banner = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.flBanner);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void saluteClosesOnItsIconOrAnyTapAndRewardCloseClearsTheBannerFlag() {
        // Both the close icon and a tap on the root view close the salute.
        for (int id : new int[] {R.id.ivClosebooster, R.id.booster_parent}) {
            BoosterSaluteActivity salute = Robolectric.buildActivity(BoosterSaluteActivity.class).setup().get();
            salute.findViewById(id).performClick();
            assertTrue(salute.isFinishing());
        }
        // Building the mode screen marks the banner as shown; closing the reward clears the mark.
        Robolectric.buildActivity(ModeActivity.class).setup();
        assertTrue(BannerHelper.bannerShown);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        reward.closeRewardButton.performClick();
        assertFalse(BannerHelper.bannerShown);
        assertTrue(reward.isFinishing());
    }

    /** A tap; the looper then runs what ButterKnife posts to take the next tap. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installedHoursAgo(int hours) {
        // hours is widened to long before the multiply: a year, 8760 h × 3,600,000 ms, is
        // 31,536,000,000, beyond int's range.
        App.getSettings().setInstallTime(System.currentTimeMillis() - hours * 3600_000L);
        App.getSettings().save();
        // Dropping the cache makes the next screen read the time just saved.
        App.setSettings(null);
    }

    /** Whether the screen opened the offer since the last call. */
    private static boolean offerOpened(Activity activity) {
        boolean opened = false;
        // The loop drains the queue, so an offer started earlier is not counted again and other
        // started screens are skipped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened |= OfferActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return opened;
    }

    /** The latest started activity; the ones before it are dropped. */
    private static Intent lastStarted(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity takes the most recent intent; clearing drops the earlier ones, so
        // the next call starts from an empty queue.
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    private static List<Boolean> upsellItems(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Visibility of the three upsell entries, in the order get pro, booster, battery.
        return Arrays.asList(menu.findItem(R.id.nav_getPro).isVisible(),
                menu.findItem(R.id.nav_perelink_small_booster).isVisible(),
                menu.findItem(R.id.perelink_small_battery).isVisible());
    }

    /** Clicks the link shown as label and returns the page it opened. */
    private static String clickLink(Activity activity, TextView view, String label) {
        // The text must be Spanned, since its links are clickable spans.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // A span is matched by the exact text it covers, and its onClick is called directly,
            // as a tap on it would.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(view);
                return shadowOf(activity).getNextStartedActivity().getDataString();
            }
        }
        // A label with no span fails the test and shows the whole text.
        throw new AssertionError("no link " + label + " in " + text);
    }

    private static View findText(View view, String text) {
        // Depth-first, in child order, returning the first TextView whose text equals the string,
        // or null; contentEquals compares styled text by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
