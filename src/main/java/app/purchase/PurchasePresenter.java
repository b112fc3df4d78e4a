package app.purchase;

import android.app.Activity;

import billing.result.BillingService;
import billing.result.PurchaseResult;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Billing of the pro screens: holds the connection, queries the subscription details, launches
 * the purchase flow and acknowledges purchases. Everything it subscribes to is released together.
 */
public class PurchasePresenter {

    public interface PurchaseListener {
        /** The billing connection failed. */
        void onConnectionError(Throwable e);

        /** A purchase was acknowledged. */
        void onSuccess();

        /** The purchase flow or an acknowledgement failed. */
        void onFailure(Throwable e);

        void onConsumed();

        void onConsumeError(Throwable e);

        void onPurchasesLoaded(List<Purchase> purchaseList);

        void onSubsDetails(List<SkuDetails> subsProducts);

        void onInAppDetails(List<SkuDetails> inappProducts);

        void onPurchaseSuccess();

        /** A query or the purchase updates failed. */
        void onQueryError(Throwable e);

        /** A purchase update. */
        void onBillingResult(PurchaseResult purchaseResult);
    }

    private final PurchaseListener listener;
    private final BillingService billingService;
    private CompositeDisposable disposables;

    public PurchasePresenter(PurchaseListener listener, BillingService billingService) {
        this.listener = listener;
        this.billingService = billingService;
    }

    /**
     * Holds the billing connection until release().
     */
    public void startConnection() {
        disposables = new CompositeDisposable();
        disposables.add(billingService.connect()
                .subscribe(client -> { }, listener::onConnectionError));
    }

    /**
     * The details of these subscription products go to onSubsDetails.
     */
    public void querySkuDetails(List<String> skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        disposables.add(billingService.querySkuDetails(params)
                .subscribe(listener::onSubsDetails, listener::onQueryError));
    }

    /**
     * The outcome comes through the purchase updates (onBillingResult).
     */
    public void launchPurchase(SkuDetails skuDetails, Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        disposables.add(billingService.launchPurchaseFlow(activity, params)
                .subscribe(() -> { }, listener::onFailure));
    }

    public void acknowledgePurchase(String token) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        disposables.add(billingService.acknowledgePurchase(params)
                .subscribe(listener::onSuccess, listener::onFailure));
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public PurchaseListener getListener() {
        return listener;
    }

    public void release() {
        disposables.dispose();
    }
}
