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

import d.a.a.c.m;
import d.a.a.c.r;
import billing.result.c_2;

import e.a.a.a.i_2;

import game.booster.optimize.games.R;

import io.github.armcha.autolink.AutoLinkTextView;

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

  public d.d.a.c.b_2 billingClient;

  public PurchasePresenter presenter;

  public r selectedProduct;

  private void purchaseSelected() {
    if (selectedProduct != null) {
      presenter.launchPurchaseFlow(selectedProduct, this);
      AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_CLICKBUY_4);
    }
  }

  private void setupLinks(AutoLinkTextView autoLinkTextView, TextView tvPrice) {
    autoLinkTextView.f(i_2.b);

    autoLinkTextView.j(
            fullUrl -> {
              if (fullUrl.equalsIgnoreCase("http://apphost.example//terms.php")) {
                return getString(R.string.terms_of_use);
              } else if (fullUrl.equalsIgnoreCase("http://apphost.example/PrivacyPolicy.php")) {
                return getString(R.string.privacy_policy);
              } else {
                return getString(R.string.cancel);
              }
            });

    autoLinkTextView.h(
            i_2.b, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());

    autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor() );
    autoLinkTextView.setText(
            TrialTexts.termsText(tvPrice.getText().toString()));

    autoLinkTextView.n(fullUrl -> {
        startActivity(TrialTexts.createViewIntent(fullUrl.j()));
        return null;
    });
  }

  private void requestProducts() {
    List<String> skus = new ArrayList<>();
    skus.add("subscribe_year_trial_4");
    presenter.querySubsDetails(skus);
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
  public void onError(Throwable throwable) {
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

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trial_4);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ButterKnife.bind(this);

    AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_OPEN_4);

    flProgressBar.setVisibility(View.VISIBLE);
    billingClient = new c_2(new d.d.a.d.a(getApplicationContext(), new d.d.a.d.b_2()));
    getLifecycle().a(new BillingConnectionManager<>(billingClient));
    presenter = new PurchasePresenter(this, billingClient);
    presenter.createDisposable();
    requestProducts();

    linkLabels = new ArrayList<>();
    linkLabels.add("Privacy Policy");
    linkLabels.add("Terms and Conditions");
    linkLabels.add("Cancel");
  }

  @Override
  public void onDestroy() {
    presenter.dispose();
    super.onDestroy();
  }

  @Override
  public void onStart() {
    presenter.getDisposable().c(this.billingClient.i()
            .k6(
                    presenter.getListener()::onBillingResult,
                    presenter.getListener()::onQueryError)
    );
    super.onStart();
  }

  @Override
  public void onPurchaseSuccess() {

  }

  @Override
  public void onPurchasesLoaded(List<m> purchases) {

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
  public void onSubsDetails(List<r> detailsList) {
    flProgressBar.setVisibility(View.GONE);
    for (r productDetails : detailsList) {

      if (productDetails.n().equalsIgnoreCase("subscribe_year_trial_4")) {
        selectedProduct = productDetails;

        // the price is reported in micro-units
        float price = (float) ((float) productDetails.l() / Math.pow(10, 6));
        tvPrice.setText(String.format("%.2f %s%s", price, selectedProduct.m().toUpperCase(), getString(R.string.slash_year)));
        tvPricePerWeek.setText(String.format("%.2f %s%s", price/52.f, selectedProduct.m().toUpperCase(), getString(R.string.slash_week)));
        // shown struck through as the price before a 25% discount
        String oldPrice = String.format("%.2f %s%s", price * 100.f / 75.f, selectedProduct.m().toUpperCase(),getString(R.string.slash_year));
        tvOldPrice.setText(oldPrice);
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setupLinks(tvAutomaticPay,tvPrice);
      }
    }
  }

  @Override
  public void onInAppDetails(List<r> inAppList) {

  }

  @Override
  public void onBillingResult(d.d.a.c.a purchase) {
    if (purchase.b().isEmpty()) {
      return;
    }

    for(int i=0; i < purchase.b().size(); ++i) {
      presenter.queryProductDetails(purchase.b().get(i).h());

      if(purchase.b().get(i).k().contains("subscribe_year_trial_4"))
      {
        App.getSettings().setSubscribed(true);
        AnalyticsTracker.logEvent(AnalyticsEvents.TRIAL_OFFER_SCREEN_SUCCESS_BUY_4);
      }
    }
    App.getSettings().updatePurchaseState();
    finish();
  }
}
