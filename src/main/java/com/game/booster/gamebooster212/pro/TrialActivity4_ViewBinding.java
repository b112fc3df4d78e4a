/*
 * Binds TrialActivity4's seven view fields and three click handlers, which unbind later undoes.
 * The back view does double duty: it fills the ibClose field and its clicks call onCloseClicked.
 * The buy and trial buttons both call the parameterless onBuyClicked, so either tap buys the same
 * selected product. unbind works only once.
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

public class TrialActivity4_ViewBinding implements Unbinder {
  public TrialActivity4 target;

  public View closeView;

  public View buyView;

  public View trialView;

  @UiThread
  public TrialActivity4_ViewBinding(TrialActivity4 target) {
    // With only the activity given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialActivity4_ViewBinding(final TrialActivity4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibClose' and method 'onCloseClicked'");
    // castView checks the view already found against LinearLayout, so if the layout changes the
    // ibBack element's type, binding fails here.
    target.ibClose = Utils.castView(view, R.id.ibBack, "field 'ibClose'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    // Each required lookup throws an exception naming the field if the ID is missing or the view
    // has the wrong type.
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerweek, "field 'tvPricePerWeek'", TextView.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);
    target.firstTrailActivityLayout = Utils.findRequiredViewAsType(source, R.id.firstTrialActivityLayout, "field 'firstTrailActivityLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTrial, "method 'onBuyClicked'");
    trialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialActivity4 target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.flProgressBar = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.tvAutomaticPay = null;
    target.firstTrailActivityLayout = null;

    // Listeners are detached before the references are dropped, so no later click reaches the
    // released activity.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    trialView.setOnClickListener(null);
    trialView = null;
  }
}
