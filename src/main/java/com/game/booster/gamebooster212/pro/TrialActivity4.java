/*
 * Shows a single yearly trial subscription offer, loads its price from billing, and starts the
 * purchase when either buy button is tapped. onCreate binds the views, shows a progress overlay,
 * wires a billing client and PurchasePresenter, subscribes to purchase updates and requests
 * details for one SKU. onSubsDetails then stores the matching SkuDetails and fills in the price
 * and terms texts, and buy taps do nothing until that happens. onBillingResult acknowledges the
 * returned purchases, records the trial flag in settings and closes the screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.game.booster.gamebooster212.App;
import app.analytics2.AnalyticsEvents;
import com.game.booster.gamebooster212.analytics.AnalyticsTracker;
import app.purchase.PurchasePresenter;
import app.purchase.PurchasePresenter.PurchaseListener;
import app.core.util.TrialTexts;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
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

public class TrialActivity4 extends AppCompatActivity implements PurchaseListener {
  @BindView(R.id.ibBack) public LinearLayout ibClose;
  @BindView(R.id.tvOldPrice) public TextView tvOldPrice;
  @BindView(R.id.tvPrice) public TextView tvPrice;
  @BindView(R.id.tvPricePerweek) public TextView tvPricePerWeek;
  @BindView(R.id.tvAutomaticPay) public AutoLinkTextView tvAutomaticPay;
  @BindView(R.id.firstTrialActivityLayout) public FrameLayout firstTrailActivityLayout;
  @BindView(R.id.flProgressBar) public FrameLayout flProgressBar;

  public List<String> linkLabels;

  public BillingService billingClient;

  public PurchasePresenter presenter;

  /**
   * This stays null until onSubsDetails finds the trial SKU.
   */
  public SkuDetails selectedProduct;

  private void purchaseSelected() {
    // The buy buttons work before product details arrive, but while this is null a tap is ignored
    // and no click event is logged.
    if (selectedProduct != null) {
      presenter.launchPurchase(selectedProduct, this);
      AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_CLICKBUY_4);
    }
  }

  private void setupLinks(AutoLinkTextView autoLinkTextView, TextView tvPrice) {
    // URLs in the terms text are shown as localized labels instead of raw addresses, and any URL
    // other than the two matched ones is labelled with the cancel string.
    autoLinkTextView.addAutoLinkMode(Mode.MODE_URL);

    autoLinkTextView.attachUrlProcessor(
            fullUrl -> {
              if (fullUrl.equalsIgnoreCase("http://app-legal.example//terms.php")) {
                return getString(R.string.terms_of_use);
              } else if (fullUrl.equalsIgnoreCase("http://app-legal.example/PrivacyPolicy.php")) {
                return getString(R.string.privacy_policy);
              } else {
                return getString(R.string.cancel);
              }
            });

    autoLinkTextView.addSpan(
            Mode.MODE_URL, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());

    // Links keep the text's own colour, so the underline span is what marks them as links.
    autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor() );
    // The terms text is built from whatever tvPrice currently shows, so this must run after the
    // price is set, as onSubsDetails does.
    autoLinkTextView.setText(
            TrialTexts.termsText(tvPrice.getText().toString()));

    autoLinkTextView.onAutoLinkClick(fullUrl -> {
        // A click opens the original URL, not the displayed label, and null is returned because
        // the callback must return a value.
        startActivity(TrialTexts.createViewIntent(fullUrl.getOriginalText()));
        return null;
    });
  }

  private void requestProducts() {
    List<String> skus = new ArrayList<>();
    // This is the only SKU requested, and onSubsDetails and onBillingResult match the same string,
    // so all three must change together.
    skus.add("subscribe_year_trial_4");
    presenter.querySkuDetails(skus);
  }

  @OnClick({R.id.buttonBuy, R.id.buttonTrial})
  public void onBuyClicked(){
    purchaseSelected();
  }

  @OnClick(R.id.ibBack)
  public void onCloseClicked() {
    AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_CLOSE_4);
    finish();
  }

  @Override
  public void onConnectionError(Throwable throwable) {
    // The snackbar stays until its action is tapped, and because back presses are ignored, that
    // action is a way out when billing fails.
    Snackbar snackbar = Snackbar.make(
            firstTrailActivityLayout.getRootView(),
            getString(R.string.error_internet),
            Snackbar.LENGTH_INDEFINITE);
    snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
    snackbar.setAction(R.string.back, view -> {
      finish();
    });
    snackbar.show();
  }

  /**
   * Back presses are swallowed, so the screen closes only through the close view, the snackbar
   * action or a non-empty billing result.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trial_4);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Binding must follow setContentView so that the bound IDs exist in the view tree.
    ButterKnife.bind(this);

    AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_OPEN_4);

    // The overlay stays visible until onSubsDetails hides it.
    flProgressBar.setVisibility(View.VISIBLE);
    billingClient = new BillingServiceImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer()));
    // The lifecycle observer ties the billing connection to this activity's lifecycle.
    getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
    presenter = new PurchasePresenter(this, billingClient);
    presenter.startConnection();
    // Purchase updates go to the presenter's listener, and the subscription is kept in the
    // presenter's disposables.
    presenter.getDisposables().add(this.billingClient.observePurchaseUpdates()
            .subscribe(
                    presenter.getListener()::onBillingResult,
                    presenter.getListener()::onQueryError)
    );
    requestProducts();

    linkLabels = new ArrayList<>();
    linkLabels.add("Privacy Policy");
    linkLabels.add("Terms and Conditions");
    linkLabels.add("Cancel");
  }

  @Override
  public void onDestroy() {
    // The presenter is released before the activity is torn down.
    presenter.release();
    super.onDestroy();
  }

  @Override
  public void onPurchaseSuccess() {

  }

  @Override
  public void onPurchasesLoaded(List<Purchase> purchases) {

  }

  @Override
  public void onQueryError(Throwable error) {

  }

  @Override
  public void onFailure(Throwable error) {

  }

  @Override
  public void onConsumed() {

  }

  @Override
  public void onConsumeError(Throwable error) {

  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onSubsDetails(List<SkuDetails> detailsList) {
    // The overlay is hidden as soon as any details arrive, even if the list lacks the trial SKU,
    // in which case the prices stay empty and buy taps do nothing.
    flProgressBar.setVisibility(View.GONE);
    for (SkuDetails productDetails : detailsList) {

      if (productDetails.getSku().equalsIgnoreCase("subscribe_year_trial_4")) {
        selectedProduct = productDetails;

        // the price is reported in micro-units
        float price = (float) ((float) productDetails.getPriceAmountMicros() / Math.pow(10, 6));
        // For example, 29,990,000 micros gives 29.99, shown with the uppercased currency code and
        // the per-year suffix.
        tvPrice.setText(String.format("%.2f %s%s", price, selectedProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_year)));
        // The weekly price divides the yearly price by 52, so 29.99 / 52 ≈ 0.5767 is shown as
        // 0.58.
        tvPricePerWeek.setText(String.format("%.2f %s%s", price/52.f, selectedProduct.getPriceCurrencyCode().toUpperCase(), getString(R.string.slash_week)));
        // shown struck through as the price before a 25% discount
        String oldPrice = String.format("%.2f %s%s", price * 100.f / 75.f, selectedProduct.getPriceCurrencyCode().toUpperCase(),getString(R.string.slash_year));
        // Dividing by 0.75 backs out the discount, so 29.99 * 100 / 75 ≈ 39.986 is shown as 39.99.
        tvOldPrice.setText(oldPrice);
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setupLinks(tvAutomaticPay,tvPrice);
      }
    }
  }

  @Override
  public void onInAppDetails(List<SkuDetails> inAppList) {

  }

  @Override
  public void onBillingResult(PurchaseResult purchase) {
    // An empty update returns without saving or closing the screen.
    if (purchase.getPurchases().isEmpty()) {
      return;
    }

    for(int i=0; i < purchase.getPurchases().size(); ++i) {
      // Every returned purchase is acknowledged, whatever its SKU.
      presenter.acknowledgePurchase(purchase.getPurchases().get(i).getPurchaseToken());

      if(purchase.getPurchases().get(i).getSkus().contains("subscribe_year_trial_4"))
      {
        App.getSettings().setTrialSubscribed(true);
        AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_SUCCESS_BUY_4);
      }
    }
    // Settings are saved and the screen closes after any non-empty result, even if no purchase
    // carried the trial SKU.
    App.getSettings().save();
    finish();
  }
}
