package billing.connection;

import android.content.Context;

import billing.result.PurchaseResult;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.PublishProcessor;

import java.util.Collections;
import java.util.List;

/**
 * Builds a BillingClient and starts its connection on subscribe; the client is emitted once set
 * up and its connection is ended on dispose. Purchase updates of every client it builds come out
 * of observeUpdates().
 */
public class BillingClientFactory implements Connectable<BillingClient> {
    private final PublishProcessor<PurchaseResult> updates = PublishProcessor.create();
    private final Flowable<BillingClient> connection;

    private final PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            // The client hands null purchases with a cancel or an error.
            List<Purchase> list = purchases != null ? purchases : Collections.<Purchase>emptyList();
            int code = result.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                updates.onNext(new PurchaseResult.Success(code, list));
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                updates.onNext(new PurchaseResult.Canceled(code, list));
            } else {
                updates.onNext(new PurchaseResult.Failed(code, list));
            }
        }
    };

    public BillingClientFactory(final Context context, FlowableTransformer<BillingClient, BillingClient> transformer) {
        // Built once, so that the transformer can share one connection between all callers.
        connection = Flowable.<BillingClient>create(emitter -> {
            final BillingClient client = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(listener)
                    .build();
            emitter.setCancellable(client::endConnection);
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(client);
                    } else {
                        emitter.onError(new IllegalStateException("Billing setup failed: "
                                + result.getResponseCode() + " " + result.getDebugMessage()));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Completing lets the transformer connect again.
                    emitter.onComplete();
                }
            });
        }, BackpressureStrategy.LATEST).compose(transformer);
    }

    @Override
    public Flowable<BillingClient> connect() {
        return connection;
    }

    /**
     * Purchase updates as Success (OK), Canceled (USER_CANCELED) or Failed (any other code).
     */
    public Flowable<PurchaseResult> observeUpdates() {
        return updates;
    }
}
