/*
 * Wraps each BillingClient call as an Rx Single or Completable that first waits for a connected
 * client from the factory. withClient subscribes to the factory's Flowable, runs the call on the
 * first client emitted and keeps only that call's first answer. deliver turns the client's
 * asynchronous callback into success on the OK code, or into an IllegalStateException carrying the
 * code and debug message. Purchase updates take a separate path: they come straight from the
 * factory's processor rather than through withClient.
 */
package billing.result;

import android.app.Activity;

import billing.connection.BillingClientFactory;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Function;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * BillingService over the factory's connection. Each call waits for the connected client and
 * keeps the connection until the client has answered.
 */
public class BillingServiceImpl implements BillingService {
    /**
     * The same factory supplies both the client connection and the purchase-update stream, so
     * updates from flows launched here arrive on observePurchaseUpdates.
     */
    private final BillingClientFactory factory;

    public BillingServiceImpl(BillingClientFactory factory) {
        this.factory = factory;
    }

    @Override
    @NotNull
    public Flowable<BillingClient> connect() {
        // Returns the factory's composed Flowable itself, so every caller gets whatever sharing
        // the factory's transformer applies.
        return factory.connect();
    }

    @Override
    @NotNull
    public Single<Boolean> checkSupport(@NotNull String skuType) {
        // isFeatureSupported answers synchronously, so its result is wrapped in Single.just; any
        // code other than OK gives false, not an error.
        return withClient(client -> Single.just(
                client.isFeatureSupported(skuType).getResponseCode() == BillingClient.BillingResponseCode.OK));
    }

    @Override
    @NotNull
    public Single<List<Purchase>> queryPurchases(@NotNull String skuType) {
        // A non-OK response fails the Single instead of emitting an empty list.
        return withClient(client -> Single.<List<Purchase>>create(emitter ->
                client.queryPurchasesAsync(skuType, (result, purchases) -> deliver(emitter, result, purchases))));
    }

    @Override
    @NotNull
    public Single<List<SkuDetails>> querySkuDetails(@NotNull SkuDetailsParams params) {
        return withClient(client -> Single.<List<SkuDetails>>create(emitter ->
                client.querySkuDetailsAsync(params, (result, details) -> deliver(emitter, result, details))));
    }

    @Override
    @NotNull
    public Completable launchPurchaseFlow(@NotNull Activity activity, @NotNull BillingFlowParams params) {
        // launchBillingFlow answers at once with whether the flow started; the outcome of the
        // purchase itself arrives later on observePurchaseUpdates.
        return withClient(client -> Single.<BillingResult>create(emitter -> {
            BillingResult result = client.launchBillingFlow(activity, params);
            // The result doubles as the emitted value because only its code matters; ignoreElement
            // turns that success into completion.
            deliver(emitter, result, result);
        })).ignoreElement();
    }

    @Override
    @NotNull
    public Completable consumePurchase(@NotNull ConsumeParams params) {
        // The purchase token from the callback is dropped by ignoreElement; only OK versus failure
        // reaches the caller.
        return withClient(client -> Single.<String>create(emitter ->
                client.consumeAsync(params, (result, token) -> deliver(emitter, result, token)))).ignoreElement();
    }

    @Override
    @NotNull
    public Completable acknowledgePurchase(@NotNull AcknowledgePurchaseParams params) {
        return withClient(client -> Single.<BillingResult>create(emitter ->
                client.acknowledgePurchase(params, result -> deliver(emitter, result, result)))).ignoreElement();
    }

    @Override
    @NotNull
    public Single<List<PurchaseHistoryRecord>> queryHistory(@NotNull String skuType) {
        return withClient(client -> Single.<List<PurchaseHistoryRecord>>create(emitter ->
                client.queryPurchaseHistoryAsync(skuType, (result, records) -> deliver(emitter, result, records))));
    }

    @Override
    @NotNull
    public Flowable<PurchaseResult> observePurchaseUpdates() {
        return factory.observeUpdates();
    }

    /**
     * Runs the call on the connected client. The connection is held until the call has answered,
     * then let go (it stays open while something else, such as BillingConnectionManager, holds it).
     */
    private <T> Single<T> withClient(Function<BillingClient, Single<T>> call) {
        // flatMapSingle runs the call on the client, and firstOrError takes the first answer and
        // cancels the connection subscription. A setup error from the connection fails the Single.
        // If the connection completed without emitting a client, the Single would fail with
        // NoSuchElementException.
        return connect().flatMapSingle(call).firstOrError();
    }

    /**
     * Hands value on when the client answered OK, otherwise fails with the response code.
     */
    private static <T> void deliver(SingleEmitter<T> emitter, BillingResult result, T value) {
        // Example: a code of 3 fails the Single with "Billing response 3 " followed by the debug
        // message; only OK reaches onSuccess.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            emitter.onSuccess(value);
        } else {
            emitter.onError(new IllegalStateException("Billing response "
                    + result.getResponseCode() + " " + result.getDebugMessage()));
        }
    }
}
