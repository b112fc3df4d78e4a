/*
 * Runs billing calls through BillingService and reports the results to a BillingListener.
 * createDisposable must run first, because querySubscriptions and onPurchaseSuccess add their
 * subscriptions to the composite it creates. dispose cancels them all at once.
 */
package app.purchase;

import billing.result.BillingService;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Loads the owned subscriptions and acknowledges purchases for the main screen.
 */
public class BillingPresenter {

    public interface BillingListener {
        void onSubsLoaded(List<Purchase> purchases);

        void onInAppLoaded(List<Purchase> purchases);

        /** A query failed. */
        void onError(Throwable throwable);

        /** An acknowledgement failed. */
        void onFailure(Throwable throwable);

        /** A purchase was acknowledged. */
        void onSuccess();
    }

    private final BillingListener listener;
    private final BillingService billingService;
    /**
     * After dispose, RxJava disposes anything added to this composite straight away, so
     * createDisposable must be called again before further queries.
     */
    private CompositeDisposable disposable;

    public BillingPresenter(BillingListener listener, BillingService billingService) {
        this.listener = listener;
        this.billingService = billingService;
    }

    public void createDisposable() {
        disposable = new CompositeDisposable();
    }

    /**
     * The owned subscriptions go to onSubsLoaded.
     */
    public void querySubscriptions() {
        // Only subscription purchases are queried here. A query failure goes to onError, kept
        // apart from acknowledgement failures.
        disposable.add(billingService.queryPurchases(BillingClient.SkuType.SUBS)
                .subscribe(listener::onSubsLoaded, listener::onError));
    }

    /**
     * Acknowledges the purchase with this token.
     */
    public void onPurchaseSuccess(String token) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        // Success reaches onSuccess with no value, and a failure reaches onFailure.
        disposable.add(billingService.acknowledgePurchase(params)
                .subscribe(listener::onSuccess, listener::onFailure));
    }

    public void dispose() {
        disposable.dispose();
    }
}
