/*
 * Binds SubscriptionActivity's views and click handlers from a root view, then clears them again
 * in unbind. The constructor looks up eleven views by ID into the activity's fields. It also
 * attaches debounced click listeners to four more views and keeps those four in this object. The
 * back view calls onBackClicked. The three plan rows all call onBuyClicked and pass it the view
 * that was clicked. unbind may run only once after binding.
 */
package com.game.booster.gamebooster212.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a repeated unbind is detected.
   */
  public SubscriptionActivity target;

  /**
   * The click views are kept here only so that unbind can detach their listeners, since the
   * activity has no fields for them.
   */
  public View backView;

  public View startView;

  public View basicView;

  public View premiumView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // With only the activity given, lookups search the whole window from its decor view, so the
    // activity's content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the ID is missing or the view
    // has another type, so the layout and these fields must stay in step.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tvPremium, "field 'tvPremium'", TextView.class);
    target.tvPremiumPerWeek = Utils.findRequiredViewAsType(source, R.id.tvPremiumPerWeek, "field 'tvPremiumPerWeek'", TextView.class);
    target.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
    target.flprogress = Utils.findRequiredViewAsType(source, R.id.flprogress, "field 'flprogress'", FrameLayout.class);
    target.subActivityLayout = Utils.findRequiredViewAsType(source, R.id.subActivityLayout, "field 'subActivityLayout'", FrameLayout.class);
    target.startDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.startDisclaimerTxtView, "field 'startDisclaimerTxtView'", TextView.class);
    target.basicDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.basicDisclaimerTxtView, "field 'basicDisclaimerTxtView'", TextView.class);
    target.superDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.superDisclaimerTxtView, "field 'superDisclaimerTxtView'", TextView.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // llStart, llBasic and llPremium share one handler, and the view passed to it is the only
    // thing that tells the three plans apart.
    view = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
    basicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPremium, "method 'onBuyClicked'");
    premiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind throws here before touching anything, because target was already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvBasic = null;
    target.tvPremium = null;
    target.tvPremiumPerWeek = null;
    target.tvBasicPerWeek = null;
    target.flprogress = null;
    target.subActivityLayout = null;
    target.startDisclaimerTxtView = null;
    target.basicDisclaimerTxtView = null;
    target.superDisclaimerTxtView = null;
    target.tvAutomaticPay = null;

    // Listeners are removed before the view references are dropped, so a later click cannot call
    // into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    startView.setOnClickListener(null);
    startView = null;
    basicView.setOnClickListener(null);
    basicView = null;
    premiumView.setOnClickListener(null);
    premiumView = null;
  }
}
