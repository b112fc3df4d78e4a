package app.purchase;

import android.content.Context;
import android.content.Intent;

import app.core.AppPreferences;

import com.android.billingclient.api.Purchase;
import com.game.booster.gamebooster212.App;
import com.game.booster.gamebooster212.pro.OfferActivity;
import com.game.booster.gamebooster212.pro.TrialActivity4;

import java.util.List;

public class SubscriptionUtils {

    /**
     * Pro while any stored product flag is set; MainActivity writes the flags from the owned
     * subscriptions, the pro screens from a completed purchase.
     */
    public static boolean isProUser() {
        AppPreferences settings = App.getSettings();
        return settings.isWeekSubscribed()
                || settings.isMonthSubscribed()
                || settings.isYearSubscribed()
                || settings.isOfferSubscribed()
                || settings.isTrialSubscribed();
    }

    /**
     * True when a purchased (not pending) item of the list holds the product.
     */
    public static boolean hasPurchase(String sku, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    public static void openTrialScreen(Context context) {
        context.startActivity(new Intent(context, TrialActivity4.class));
    }

    public static void openOfferScreen(Context context) {
        context.startActivity(new Intent(context, OfferActivity.class));
    }
}
