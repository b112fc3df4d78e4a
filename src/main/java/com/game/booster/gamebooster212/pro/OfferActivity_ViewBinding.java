/*
 * ButterKnife binding for OfferActivity. The constructor assigns each bound view to the activity's
 * fields and attaches click listeners that call onCloseClicked and onBuyClicked. The two clicked
 * views are kept so unbind can remove their listeners. unbind nulls every field and can run only
 * once.
 */
package com.game.booster.gamebooster212.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class OfferActivity_ViewBinding implements Unbinder {
  public OfferActivity target;

  /**
   * Kept only so unbind can detach the close listener.
   */
  public View closeView;

  public View buyView;

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferActivity_ViewBinding(final OfferActivity target, View source) {
    this.target = target;

    View view;
    // ibBack is both a field and a click target, so it is found once and then cast. The
    // description string goes into the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ibBack, "field 'ibClose'", LinearLayout.class);
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a quick
    // double tap calls onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvPricePerWeek'", TextView.class);
    target.saleActivityLayout = Utils.findRequiredViewAsType(source, R.id.saleActivityLayout, "field 'saleActivityLayout'", FrameLayout.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);
    // buttonBuy has no field, so only the view is found for its listener.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ibClose = null;
    target.flProgressBar = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.saleActivityLayout = null;
    target.tvAutomaticPay = null;

    // Detaching the listeners drops their captured reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
