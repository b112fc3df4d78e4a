/*
 * Robolectric tests of subscription state. They check which stored flags make a pro user, how
 * MainActivity's onSubsLoaded rewrites the flags from a list of owned purchases, and how each pro
 * screen handles a purchase result. Purchases are built from JSON in Play's format.
 * RecordingService records each token whose acknowledgement completed, and the tests call
 * App.setSettings(null) before each read of the flags.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.core.AppPreferences;
import billing.connection.BillingClientFactory;
import billing.connection.RepeatConnectionTransformer;
import billing.result.PurchaseResult;
import billing.result.BillingServiceImpl;
import billing.shadow.ShadowBillingClientBuilder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.game.booster.gamebooster212.App;
import com.game.booster.gamebooster212.MainActivity;
import com.game.booster.gamebooster212.pro.OfferActivity;
import com.game.booster.gamebooster212.pro.SubscriptionActivity;
import com.game.booster.gamebooster212.pro.TrialActivity4;

import io.reactivex.Completable;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Which stored flags make a pro user, flags from the owned list, acknowledging. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /** The billing service over the stand-in, noting each token the client acknowledged. */
    static class RecordingService extends BillingServiceImpl {
        /**
         * A token is appended only when the acknowledgement Completable completes, so a failed
         * acknowledgement leaves no entry.
         */
        final List<String> acknowledged = new ArrayList<>();

        RecordingService(Context context) {
            // A real factory with the repeating transformer, so calls go through the same
            // connection path the app uses; the client comes from ShadowBillingClientBuilder.
            super(new BillingClientFactory(context, new RepeatConnectionTransformer()));
        }

        @Override
        public Completable acknowledgePurchase(AcknowledgePurchaseParams params) {
            // doOnComplete runs only after the parent's Completable completes, that is, only on an
            // OK response.
            return super.acknowledgePurchase(params).doOnComplete(() -> acknowledged.add(params.getPurchaseToken()));
        }
    }

    @Before
    public void freshInstall() {
        // Drops the cached settings and resets the shadow builder, so no state carries over
        // between tests.
        App.setSettings(null);
        ShadowBillingClientBuilder.reset();
        App.getSettings().setInstallTime(System.currentTimeMillis());
        App.getSettings().save();
    }

    @Test
    public void anyOneStoredProductFlagMakesAProUser() {
        // A fresh install has no flag set.
        assertFalse(SubscriptionUtils.isProUser());
        // Each pass sets exactly one of the five flags, which shows that each flag alone is
        // enough.
        for (int flag = 0; flag < 5; flag++) {
            AppPreferences s = new AppPreferences();
            s.setWeekSubscribed(flag == 0);
            s.setMonthSubscribed(flag == 1);
            s.setYearSubscribed(flag == 2);
            s.setOfferSubscribed(flag == 3);
            s.setTrialSubscribed(flag == 4);
            App.setSettings(s);
            assertTrue("flag " + flag, SubscriptionUtils.isProUser());
        }
    }

    @Test
    public void eachLoadSetsTheFlagsFromPurchasedItemsAndAcknowledgesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingService service = new RecordingService(main);
        main.presenter = new BillingPresenter(main, service);
        main.presenter.createDisposable();

        // The year-trial purchase is in state 0 (purchased) and the weekly one in state 4
        // (pending); only the purchased one sets a flag and is acknowledged.
        main.onSubsLoaded(Arrays.asList(purchase("subscribe_year_trial_2", 0), purchase("subscribe_week", 4)));
        App.setSettings(null);
        assertTrue(App.getSettings().isTrialSubscribed());
        assertFalse(App.getSettings().isWeekSubscribed());
        assertFalse(App.getSettings().isMonthSubscribed() || App.getSettings().isYearSubscribed()
                || App.getSettings().isOfferSubscribed());
        assertTrue(service.acknowledged.contains("token_subscribe_year_trial_2"));
        // The pro badge hides while a flag is set.
        assertEquals(View.GONE, main.imgPro.getVisibility());

        // A second load replaces the flags rather than adding to them: the trial flag from the
        // first load is cleared.
        main.onSubsLoaded(Collections.singletonList(purchase("subscribe_offer", 0)));
        App.setSettings(null);
        assertTrue(App.getSettings().isOfferSubscribed());
        assertFalse(App.getSettings().isTrialSubscribed());

        // An empty list clears every flag and shows the badge again.
        main.onSubsLoaded(Collections.<Purchase>emptyList());
        App.setSettings(null);
        assertFalse(SubscriptionUtils.isProUser());
        assertEquals(View.VISIBLE, main.imgPro.getVisibility());
    }

    @Test
    public void eachProScreenAcknowledgesACompletedPurchaseAndStoresItsFlag() {
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecordingService service = new RecordingService(sub);
        sub.billingPresenter = new PurchasePresenter(sub, service);
        sub.billingPresenter.startConnection();
        // A cancel leaves the screen open.
        sub.onBillingResult(new PurchaseResult.Canceled(1, Collections.<Purchase>emptyList()));
        assertFalse(sub.isFinishing());
        // A Success holding a purchased item finishes the screen, acknowledges its token and
        // stores the year flag.
        sub.onBillingResult(new PurchaseResult.Success(0, Collections.singletonList(purchase("subscribe_year", 0))));
        assertFinishedWithAcknowledgement(sub, service, "token_subscribe_year");
        assertTrue(App.getSettings().isYearSubscribed());

        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class).setup().get();
        // The same service is reused, so the acknowledged list accumulates tokens across screens.
        offer.billingPresenter = new PurchasePresenter(offer, service);
        offer.billingPresenter.startConnection();
        offer.onBillingResult(new PurchaseResult.Success(0, Collections.singletonList(purchase("subscribe_offer", 0))));
        assertFinishedWithAcknowledgement(offer, service, "token_subscribe_offer");
        assertTrue(App.getSettings().isOfferSubscribed());

        TrialActivity4 trial = Robolectric.buildActivity(TrialActivity4.class).setup().get();
        trial.presenter = new PurchasePresenter(trial, service);
        trial.presenter.startConnection();
        trial.onBillingResult(new PurchaseResult.Success(0, Collections.singletonList(purchase("subscribe_year_trial_4", 0))));
        assertFinishedWithAcknowledgement(trial, service, "token_subscribe_year_trial_4");
        assertTrue(App.getSettings().isTrialSubscribed());
    }

    private static void assertFinishedWithAcknowledgement(Activity screen, RecordingService service, String token) {
        assertTrue(screen.isFinishing());
        // Only the last token is compared, because the list still holds the tokens of earlier
        // screens.
        assertEquals(token, service.acknowledged.get(service.acknowledged.size() - 1));
        App.setSettings(null);
    }

    /** A purchase as Play reports it: state 0 purchased, 4 pending. */
    private static Purchase purchase(String sku, int state) {
        try {
            // The token is "token_" plus the sku, which is what the acknowledgement checks expect;
            // acknowledged is false, as for a purchase not yet acknowledged.
            return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token_" + sku
                    + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "signature");
        } catch (JSONException e) {
            // The JSON is built here from fixed parts, so a parse failure becomes an unchecked
            // exception instead of a checked one each test would have to declare.
            throw new IllegalStateException(e);
        }
    }
}
