/*
 * Paywall for the single "subscribe_offer" subscription. onCreate builds the billing service,
 * attaches it to the lifecycle, creates a PurchasePresenter with this activity as listener,
 * connects and queries the product. onSubsDetails stores the product, fills the yearly, weekly and
 * struck-through prices, then the legal text. Purchase updates subscribed in onStart reach
 * onBillingResult, which acknowledges each purchase, sets the offer flag, saves settings and
 * closes the screen. The back key does nothing; only the close view or the error snackbar's action
 * leaves.
 */
package com.game.booster.gamebooster212.pro;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.purchase.PurchasePresenter;
import app.core.util.TrialTexts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.game.booster.gamebooster212.App;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import billing.connection.BillingClientFactory;
import billing.connection.RepeatConnectionTransformer;
import billing.result.BillingService;
import billing.result.PurchaseResult;
import billing.result.BillingServiceImpl;

import game.booster.optimize.games.R;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.Mode;

import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends AppCompatActivity implements PurchasePresenter.PurchaseListener {
    @BindView(R.id.flProgressBar)
    public FrameLayout flProgressBar;
    @BindView(R.id.ibBack)
    public LinearLayout ibClose;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvWeek)
    public TextView tvPricePerWeek;
    @BindView(R.id.saleActivityLayout)
    public FrameLayout saleActivityLayout;

    @BindView(R.id.tvAutomaticPay)
    public AutoLinkTextView tvAutomaticPay;

    public PurchasePresenter billingPresenter;
    /**
     * Stays null until onSubsDetails sees "subscribe_offer", so buy taps before then do nothing.
     */
    public SkuDetails offerProduct;
    public BillingService billingClient;
    public List<String> legalLinks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // The progress overlay stays up until onSubsDetails hides it.
        flProgressBar.setVisibility(View.VISIBLE);

        RepeatConnectionTransformer billingConfig = new RepeatConnectionTransformer();
        billingClient = new BillingServiceImpl(new BillingClientFactory(getApplicationContext(), billingConfig));
        // A lifecycle observer holds the billing service so its connection follows this activity's
        // lifecycle.
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
        billingPresenter = new PurchasePresenter(this, billingClient);
        billingPresenter.startConnection();
        queryOfferProducts();

        legalLinks = new ArrayList<>();
        legalLinks.add("Privacy Policy");
        legalLinks.add("Terms and Conditions");
        legalLinks.add("Cancel");
    }

    @Override
    public void onStart() {
        // Subscribes before super.onStart. Purchase updates go to the presenter listener's
        // onBillingResult and errors to its onQueryError, and the disposable is kept in the
        // presenter's collection.
        billingPresenter.getDisposables().add(billingClient.observePurchaseUpdates().subscribe(
                billingPresenter.getListener()::onBillingResult,
                billingPresenter.getListener()::onQueryError
        ));
        super.onStart();
    }

    /**
     * The text is built from tvPrice's current text, so it must run after tvPrice has been set in
     * onSubsDetails.
     */
    private void setupLegalLinks(AutoLinkTextView autoLinkTextView, TextView tvPrice) {
        autoLinkTextView.addAutoLinkMode(Mode.MODE_URL);

        // Shows a label in place of each matched URL: the terms URL shows the terms label, the
        // privacy URL shows the privacy label, and any other URL shows the cancel label.
        autoLinkTextView.attachUrlProcessor((sMatchedUrl) -> {
            if (sMatchedUrl.equalsIgnoreCase("http://app-legal.example//terms.php")) {
                return getString(R.string.terms_of_use);
            } else if (sMatchedUrl.equalsIgnoreCase("http://app-legal.example/PrivacyPolicy.php")) {
                return getString(R.string.privacy_policy);
            } else {
                return getString(R.string.cancel);
            }
        });
        autoLinkTextView.addSpan(Mode.MODE_URL,
                new StyleSpan(Typeface.NORMAL),
                new UnderlineSpan());
        autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor());
        autoLinkTextView.setText(TrialTexts.trialOfferText(tvPrice.getText().toString()));
        // A click opens the original URL, not the label. The callback is a Kotlin function type,
        // so the Java lambda must return a value, and null satisfies it.
        autoLinkTextView.onAutoLinkClick((linkedText) -> {
            startActivity(TrialTexts.createViewIntent(linkedText.getOriginalText()));
            return null;
        });
    }

    private void queryOfferProducts() {
        List<String> skuList = new ArrayList<>();
        // Only this id is queried, and its details arrive in onSubsDetails.
        skuList.add("subscribe_offer");

        billingPresenter.querySkuDetails(skuList);
    }

    private void buyProduct() {
        if (offerProduct != null)
            billingPresenter.launchPurchase(offerProduct, this);
    }


    @Override
    public void onDestroy() {
        billingPresenter.release();
        super.onDestroy();
    }

    /**
     * Left empty so the system back key cannot close the paywall.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConnectionError(Throwable e) {
        // The snackbar stays until its action is tapped, and that action finishes the activity.
        Snackbar.make(saleActivityLayout.getRootView(), getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(android.R.color.white))
                .setAction(R.string.back, view -> finish()).show();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onConsumed() {

    }

    @OnClick(R.id.ibBack)
    public void onCloseClicked() {
        finish();
    }

    @Override
    public void onPurchasesLoaded(List<Purchase> purchaseList) {

    }

    @Override
    public void onInAppDetails(List<SkuDetails> inappProducts) {
    }

    @Override
    public void onPurchaseSuccess() {
    }

    @Override
    public void onQueryError(Throwable e) {

    }

    /**
     * An empty list returns without saving or finishing. Otherwise every purchase is acknowledged,
     * settings are saved once after the loop, and the screen closes.
     */
    @Override
    public void onBillingResult(PurchaseResult purchaseResult) {
        if (purchaseResult.getPurchases().isEmpty())
            return;
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            String pToken = purchaseResult.getPurchases().get(i).getPurchaseToken();

            billingPresenter.acknowledgePurchase(pToken);
            // Only the first SKU of each purchase is checked. The test is true when that SKU
            // equals "subscribe_offer" or is any substring of it, such as "offer".
            if ("subscribe_offer".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings().setOfferSubscribed(true);
            }
        }
        App.getSettings().save();
        finish();
    }

    @Override
    public void onConsumeError(Throwable e) {

    }

    @Override
    public void onSubsDetails(List<SkuDetails> subsProducts) {
        // Hidden on any details callback, even if the offer SKU is missing; in that case the
        // prices keep their layout text and offerProduct stays null.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails product : subsProducts) {
            if (product.getSku().equalsIgnoreCase("subscribe_offer")) {
                offerProduct = product;
                // Prices come in micros, so 29990000 becomes 29.99 and is shown as "29.99 USD"
                // followed by the per-year label.
                float yearlyPrice = (float) (1.0f * product.getPriceAmountMicros() / Math.pow(10.0, 6.0));
                tvPrice.setText(String.format("%.2f %s%s", yearlyPrice, offerProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_year)));

                // For example, 29.99 / 52 = 0.5767, shown as "0.58".
                float weeklyPrice = yearlyPrice / 52.0f; // 52 weeks in a year
                tvPricePerWeek.setText(String.format("%.2f %s%s", weeklyPrice, offerProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_week)));

                // The shown old price is the offer price divided by 0.75, e.g. 29.99 * 100 / 75 =
                // 39.9867, shown as "39.99" with strike-through.
                float originalYearlyPrice = (yearlyPrice * 100.0f) / 75.0f;
                String originalAnnualPriceStr = String.format("%.2f %s%s", originalYearlyPrice, offerProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_year));
                tvOldPrice.setText(originalAnnualPriceStr);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Runs last because the legal text embeds tvPrice's text.
                setupLegalLinks(tvAutomaticPay, tvPrice);
            }
        }
    }

    @OnClick(R.id.buttonBuy)
    public void onBuyClicked() {
        buyProduct();
    }

}
