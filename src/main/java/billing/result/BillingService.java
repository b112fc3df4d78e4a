package billing.result;

import android.app.Activity;

import billing.connection.Connectable;

import d.a.a.c.b_2;
import d.a.a.c.d_2;
import d.a.a.c.g_2;
import d.a.a.c.i_2;
import d.a.a.c.m;
import d.a.a.c.n;
import d.a.a.c.r;
import d.a.a.c.s;

import e.b.c_2;
import e.b.k0;
import e.b.l;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The connection comes from connect(), inherited from Connectable and narrowed here to the billing
 * client type.
 */
public interface BillingService extends Connectable<d_2> {
   @Override
   @NotNull
   l<d_2> connect();

   @NotNull
   k0<Boolean> checkSupport(@NotNull String skuType);

   @NotNull
   k0<List<m>> queryPurchases(@NotNull String skuType);

   @NotNull
   k0<List<r>> querySkuDetails(@NotNull s params);

   @NotNull
   c_2 launchPurchaseFlow(@NotNull Activity activity, @NotNull g_2 params);

   @NotNull
   c_2 consumePurchase(@NotNull i_2 params);

   @NotNull
   c_2 acknowledgePurchase(@NotNull b_2 params);

   @NotNull
   k0<List<n>> queryHistory(@NotNull String skuType);

   /**
    * Updates arrive as PurchaseResult, so callers branch on Success, Failed or Canceled.
    */
   @NotNull
   l<PurchaseResult> observePurchaseUpdates();
}
