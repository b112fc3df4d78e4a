/*
 * Paywall offering week, month and year subscriptions. onCreate builds the billing service,
 * attaches it to the lifecycle, creates a PurchasePresenter with this activity as listener,
 * connects and queries the three SKUs. onSubsDetails stores each product it recognizes, fills its
 * price, per-week and disclaimer texts, then sets up the legal links. Tapping one of three layouts
 * buys the matching product. onBillingResult acknowledges the purchases, sets the matching
 * subscription flags, refreshes settings and closes the screen, and onDestroy releases the
 * presenter and saves settings.
 */
package com.game.booster.gamebooster212.pro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

public class SubscriptionActivity extends AppCompatActivity implements PurchasePresenter.PurchaseListener {
    @BindView(R.id.flprogress)
    public FrameLayout flprogress;
    @BindView(R.id.subActivityLayout)
    public FrameLayout subActivityLayout;

    @BindView(R.id.tvStart)
    public TextView tvStart;
    @BindView(R.id.tvBasic)
    public TextView tvBasic;
    @BindView(R.id.tvPremium)
    public TextView tvPremium;

    @BindView(R.id.tvBasicPerWeek)
    public TextView tvBasicPerWeek;
    @BindView(R.id.tvPremiumPerWeek)
    public TextView tvPremiumPerWeek;
    @BindView(R.id.startDisclaimerTxtView)
    public TextView startDisclaimerTxtView;
    @BindView(R.id.basicDisclaimerTxtView)
    public TextView basicDisclaimerTxtView;
    @BindView(R.id.superDisclaimerTxtView)
    public TextView superDisclaimerTxtView;

    @BindView(R.id.tvAutomaticPay)
    public AutoLinkTextView tvAutomaticPay;


    public PurchasePresenter billingPresenter;
    public List<String> legalLinks;

    /**
     * Each product stays null until onSubsDetails sees its SKU, and the buy methods skip a null
     * product.
     */
    public SkuDetails weeklyProduct;
    public SkuDetails monthlyProduct;
    public SkuDetails yearlyProduct;

    public BillingService billingClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // The progress overlay stays up until onSubsDetails hides it.
        flprogress.setVisibility(View.VISIBLE);

        RepeatConnectionTransformer billingConfig = new RepeatConnectionTransformer();
        billingClient = new BillingServiceImpl(new BillingClientFactory(getApplicationContext(), billingConfig));
        // A lifecycle observer holds the billing service so its connection follows this activity's
        // lifecycle.
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));

        billingPresenter = new PurchasePresenter(this, billingClient);
        billingPresenter.startConnection();
        queryProducts();

        legalLinks = new ArrayList<>();
        legalLinks.add("Privacy Policy");
        legalLinks.add("Terms and Conditions");
        legalLinks.add("Cancel");
    }

    @Override
    public void onStart() {
        // Subscribes before super.onStart. Purchase updates go to the presenter listener's
        // onBillingResult and errors to its onQueryError.
        billingPresenter.getDisposables().add(billingClient.observePurchaseUpdates().subscribe(
                billingPresenter.getListener()::onBillingResult,
                billingPresenter.getListener()::onQueryError
        ));
        super.onStart();
    }

    /**
     * The text comes from TrialTexts.subscriptionUrl and not from a price, so it does not depend
     * on which SKUs were returned.
     */
    private void setupLegalLinks(AutoLinkTextView autoLinkTextView) {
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
        autoLinkTextView.setText(TrialTexts.subscriptionUrl());
        // A click opens the original URL. Returning null satisfies the Kotlin function type the
        // callback expects.
        autoLinkTextView.onAutoLinkClick((linkedText) -> {
            startActivity(TrialTexts.createViewIntent(linkedText.getOriginalText()));
            return null;
        });
    }

    /**
     * Queries all three ids in one call, and their details arrive together in onSubsDetails.
     */
    private void queryProducts() {
        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_week");
        skuList.add("subscribe_month");
        skuList.add("subscribe_year");

        billingPresenter.querySkuDetails(skuList);
    }

    private void buyYearly() {
        if (yearlyProduct != null)
            billingPresenter.launchPurchase(yearlyProduct, this);
    }

    private void buyMonthly() {
        if (monthlyProduct != null)
            billingPresenter.launchPurchase(monthlyProduct, this);
    }

    private void buyWeekly() {
        if (weeklyProduct != null)
            billingPresenter.launchPurchase(weeklyProduct, this);
    }

    /**
     * Settings are saved on every destroy, whether or not a purchase was made.
     */
    @Override
    public void onDestroy() {
        billingPresenter.release();
        App.getSettings().save();
        super.onDestroy();
    }

    @Override
    public void onConnectionError(Throwable e) {
        // The snackbar stays until its action is tapped, and that action finishes the activity.
        Snackbar.make(subActivityLayout.getRootView(), getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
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
    public void onBackClicked() {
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
     * An empty list returns without finishing. Otherwise each purchase is acknowledged and its
     * first SKU sets at most one flag. The checks run in order week, month, year and are true when
     * the SKU is any substring of that id; for example, "subscribe_month" fails the week test and
     * sets the month flag.
     */
    @Override
    public void onBillingResult(PurchaseResult purchaseResult) {
        if (purchaseResult.getPurchases().isEmpty())
            return;
        for (int i = 0; i < purchaseResult.getPurchases().size(); i++) {
            String pToken = purchaseResult.getPurchases().get(i).getPurchaseToken();

            billingPresenter.acknowledgePurchase(pToken);
            if ("subscribe_week".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings().setWeekSubscribed(true);
            } else if ("subscribe_month".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings().setMonthSubscribed(true);
            } else if ("subscribe_year".contains(purchaseResult.getPurchases().get(i).getSkus().get(0))) {
                App.getSettings().setYearSubscribed(true);
            }
        }
        App.refreshSettings();
        finish();
    }

    @Override
    public void onConsumeError(Throwable e) {

    }

    @Override
    public void onSubsDetails(List<SkuDetails> subsProducts) {
        // Hidden on any details callback. A SKU that did not arrive keeps its layout text, and its
        // buy tap does nothing.
        flprogress.setVisibility(View.GONE);
        for (SkuDetails product : subsProducts) {
            if (product.getSku().equalsIgnoreCase("subscribe_week")) {
                weeklyProduct = product;
                // Micros to units, e.g. 4990000 becomes 4.99.
                float weeklyPrice = (float) (1.0f * weeklyProduct.getPriceAmountMicros() / Math.pow(10.0, 6.0));
                tvStart.setText(String.format("%.2f %s%s", weeklyPrice, weeklyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_week)));
                startDisclaimerTxtView.setText(String.format("FREE 3 days, then %.2f %s every %s automatically", weeklyPrice, weeklyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.week)));
            } else if (product.getSku().equalsIgnoreCase("subscribe_month")) {
                monthlyProduct = product;
                float monthlyPrice = (float) (1.0f * monthlyProduct.getPriceAmountMicros() / Math.pow(10.0, 6.0));
                tvBasic.setText(String.format("%.2f %s%s", monthlyPrice, monthlyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_month)));
                // The per-week figure is the monthly price divided by 4, e.g. 12.00 becomes 3.00.
                tvBasicPerWeek.setText(String.format("%.2f %s%s", monthlyPrice / 4, monthlyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_week)));
                basicDisclaimerTxtView.setText(String.format("FREE 3 days, then %.2f %s every %s automatically", monthlyPrice, monthlyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.month)));
            } else if (product.getSku().equalsIgnoreCase("subscribe_year")) {
                yearlyProduct = product;
                float yearlyPrice = (float) (1.0f * yearlyProduct.getPriceAmountMicros() / Math.pow(10.0, 6.0));
                tvPremium.setText(String.format("%.2f %s%s", yearlyPrice, yearlyProduct.getPriceCurrencyCode().toUpperCase(), getResources().getString(R.string.slash_year)));
                // The per-week figure is the yearly price divided by 52, e.g. 52.00 becomes 1.00.
                // Its label is read through App.getContext rather than this activity.
                tvPremiumPerWeek.setText(String.format("%.2f %s%s", yearlyPrice / 52, yearlyProduct.getPriceCurrencyCode().toUpperCase(), App.getContext().getResources().getString(R.string.slash_week)));
                superDisclaimerTxtView.setText(String.format("FREE 3 days, then %.2f %s every %s automatically", yearlyPrice, yearlyProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.year)));
            }
        }
        // Runs once after the loop, even when the list is empty.
        setupLegalLinks(tvAutomaticPay);
    }

    @OnClick({R.id.llStart, R.id.llBasic, R.id.llPremium})
    public void onBuyClicked(View view) {
        // llStart buys weekly and llBasic buys monthly; any other id, including llPremium, falls
        // to the default and buys yearly.
        switch (view.getId()) {
            case R.id.llStart:
                buyWeekly();
                break;
            case R.id.llBasic:
                buyMonthly();
                break;
            default:
                buyYearly();
                break;
        }
    }
}
