/*
 * Stand-in for Google Play's billing service under Robolectric, where there is no Play Store: a
 * shadow of com.android.billingclient.api.BillingClient.Builder whose build() returns a client that
 * answers unpaid. SKU details come from a small catalogue, and a purchase flow ends with
 * USER_CANCELED unless the test itself called grantNextPurchase(sku). Nothing is owned but the
 * purchases that such a granted flow made: they stay owned, under their SKU type, until reset().
 * A test's own call of failConnections() makes the connection fail, as on a device without Play.
 */
package billing.shadow;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Replaces BillingClient.Builder under Robolectric so that build() yields an in-memory client
 * whose answers come from static state: a fixed product list for SKU queries, a one-shot granted
 * SKU for the next purchase flow, a connection-failure flag, and the purchases it made, kept by
 * SKU type. build() hands the client whatever listener setListener stored before it, and reset()
 * clears all three static parts between tests.
 */
@Implements(value = BillingClient.Builder.class)
public class ShadowBillingClientBuilder {
    /** Product id and price in micros. */
    private static final Object[][] CATALOGUE = {
            {"subscribe_week", 2_990_000L},
            {"subscribe_month", 7_990_000L},
            {"subscribe_year", 29_990_000L},
            {"subscribe_offer", 22_490_000L},
            {"subscribe_year_trial", 29_990_000L},
            {"subscribe_year_trial_1", 29_990_000L},
            {"subscribe_year_trial_2", 29_990_000L},
            {"subscribe_year_trial_3", 29_990_000L},
            {"subscribe_year_trial_4", 29_990_000L},
    };

    private static String grantedSku;
    private static boolean connectionFails;
    /** Purchases that granted flows made, by SKU type. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    @RealObject
    private BillingClient.Builder realBuilder;
    private PurchasesUpdatedListener listener;

    /**
     * A test's own call: the next purchase flow ends with a purchase of this product.
     */
    public static void grantNextPurchase(String sku) {
        grantedSku = sku;
    }

    /**
     * A test's own call: connections answer BILLING_UNAVAILABLE until reset().
     */
    public static void failConnections() {
        connectionFails = true;
    }

    @Resetter
    public static void reset() {
        grantedSku = null;
        connectionFails = false;
        owned.clear();
    }

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient.Builder enablePendingPurchases() {
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        StandInBillingClient client = new StandInBillingClient();
        client.listener = listener;
        return client;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The client that build() returns.
     */
    public static class StandInBillingClient extends BillingClient {
        private PurchasesUpdatedListener listener;
        private boolean ready;

        public StandInBillingClient() {
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            if (connectionFails) {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE));
                return;
            }
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public int getConnectionState() {
            return ready ? ConnectionState.CONNECTED : ConnectionState.CLOSED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // Any feature answers OK here, whereas the real client answers by what the installed
            // Play Store supports.
            return result(BillingResponseCode.OK);
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            List<SkuDetails> details = new ArrayList<>();
            for (Object[] product : CATALOGUE) {
                if (params.getSkusList().contains((String) product[0])) {
                    long micros = (Long) product[1];
                    details.add(skuDetails(String.format(Locale.US,
                            "{\"productId\":\"%s\",\"type\":\"%s\",\"price\":\"$%.2f\","
                                    + "\"price_amount_micros\":%d,\"price_currency_code\":\"USD\","
                                    + "\"title\":\"%s\",\"description\":\"\"}",
                            product[0], params.getSkuType(), micros / 1e6, micros, product[0])));
                }
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ownedOfType(skuType));
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), ownedOfType(skuType));
        }

        private static List<Purchase> ownedOfType(String skuType) {
            return new ArrayList<>(owned.getOrDefault(skuType, Collections.emptyList()));
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
            // History is always empty here, even after a granted purchase, unlike Play, which
            // returns past purchases.
            responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
        }

        /**
         * Answers OK (the flow opened); the outcome goes to the PurchasesUpdatedListener.
         */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (grantedSku == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                // The product bought is the granted SKU, whatever SKU the params name, and only
                // its type is read from them; Play buys the SKU the params give.
                String sku = grantedSku;
                grantedSku = null;
                Purchase purchase;
                try {
                    purchase = new Purchase(String.format(Locale.US,
                            "{\"productId\":\"%s\",\"purchaseToken\":\"token_%s\",\"purchaseState\":0,"
                                    + "\"purchaseTime\":%d,\"acknowledged\":false}",
                            sku, sku, System.currentTimeMillis()), "stand-in-signature");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // zzj() is billing 4.0.0's getter for the SkuDetails that setSkuDetails gave.
                String skuType = params.zzj().get(0).getType();
                owned.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            // Answers OK but leaves the stored purchase unacknowledged, unlike Play, which marks
            // it acknowledged.
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
            // Answers OK but the purchase stays owned, so later queries still return it; on Play a
            // consumed purchase is no longer owned.
            responseListener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                PriceChangeConfirmationListener confirmationListener) {
            confirmationListener.onPriceChangeConfirmationResult(result(BillingResponseCode.USER_CANCELED));
        }

        private static SkuDetails skuDetails(String json) {
            try {
                return new SkuDetails(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
