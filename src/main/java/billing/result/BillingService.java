/*
 * Declares a reactive wrapper over the Play Billing client: connect supplies a stream of
 * BillingClient, and every other operation returns an RxJava Single, Completable or Flowable.
 * Queries take a SKU type string or SkuDetailsParams, the purchase, consume and acknowledge calls
 * complete without a value, and observePurchaseUpdates streams PurchaseResult values.
 */
package billing.result;

import android.app.Activity;

import billing.connection.Connectable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BillingService extends Connectable<BillingClient> {
   @Override
   @NotNull
   Flowable<BillingClient> connect();

   @NotNull
   Single<Boolean> checkSupport(@NotNull String skuType);

   @NotNull
   Single<List<Purchase>> queryPurchases(@NotNull String skuType);

   @NotNull
   Single<List<SkuDetails>> querySkuDetails(@NotNull SkuDetailsParams params);

   /**
    * The activity hosts the billing screen that the flow opens.
    */
   @NotNull
   Completable launchPurchaseFlow(@NotNull Activity activity, @NotNull BillingFlowParams params);

   @NotNull
   Completable consumePurchase(@NotNull ConsumeParams params);

   @NotNull
   Completable acknowledgePurchase(@NotNull AcknowledgePurchaseParams params);

   @NotNull
   Single<List<PurchaseHistoryRecord>> queryHistory(@NotNull String skuType);

   @NotNull
   Flowable<PurchaseResult> observePurchaseUpdates();
}
