/*
 * Binds SettingsActivity's native ad frame, legal rows, personalized-ads checkbox and row, and
 * remove-ads entry from a view tree. Taps on the three legal rows go to onCLick, and taps on
 * remove-ads go to onRemoveAdsClicked. The one-argument constructor searches the window's decor
 * view, so setContentView must have run first. A missing id or a wrong view type throws from the
 * lookup instead of leaving a field null. Each clickable view is kept in its own field so unbind
 * can strip its listener.
 */
package com.game.booster.gamebooster212;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity target;

  public View viewLlTermOfUse;

  public View viewLlPrivacyPolicy;

  public View viewLlOurSite;

  public View viewLlRemoveAds;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.flNative = Utils.findRequiredViewAsType(source, R.id.flNative, "field 'flNative'", FrameLayout.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.llTermOfUse, "field 'llTermOfUse' and method 'onCLick'");
    target.llTermOfUse = Utils.castView(view, R.id.llTermOfUse, "field 'llTermOfUse'", LinearLayout.class);
    viewLlTermOfUse = view;
    // The debouncing listener suppresses a rapid second tap, so a quick double tap on a legal row
    // starts the linked page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy' and method 'onCLick'");
    target.llPrivacyPolicy = Utils.castView(view, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy'", LinearLayout.class);
    viewLlPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOurSite, "field 'llOurSite' and method 'onCLick'");
    target.llOurSite = Utils.castView(view, R.id.llOurSite, "field 'llOurSite'", LinearLayout.class);
    viewLlOurSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    // The checkbox and its row get no listener here; SettingsActivity attaches the checkbox
    // listener itself in onCreate, after applying the saved value.
    target.cbPersonalizedAd = Utils.findRequiredViewAsType(source, R.id.cbPersonalizedAd, "field 'cbPersonalizedAd'", CheckBox.class);
    target.rlPersonalizedAd = Utils.findRequiredViewAsType(source, R.id.rlPersonalizedAd, "field 'rlPersonalizedAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llRemoveAds, "field 'llRemoveAds' and method 'onRemoveAdsClicked'");
    target.llRemoveAds = Utils.castView(view, R.id.llRemoveAds, "field 'llRemoveAds'", LinearLayout.class);
    viewLlRemoveAds = view;
    // Routed to a separate handler rather than onCLick, so the remove-ads entry never reaches that
    // method's default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveAdsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNative = null;
    target.llTermOfUse = null;
    target.llPrivacyPolicy = null;
    target.llOurSite = null;
    target.cbPersonalizedAd = null;
    target.rlPersonalizedAd = null;
    target.llRemoveAds = null;

    // Listeners are removed through the kept views, because the activity's own fields were nulled
    // just above and can no longer reach them.
    viewLlTermOfUse.setOnClickListener(null);
    viewLlTermOfUse = null;
    viewLlPrivacyPolicy.setOnClickListener(null);
    viewLlPrivacyPolicy = null;
    viewLlOurSite.setOnClickListener(null);
    viewLlOurSite = null;
    viewLlRemoveAds.setOnClickListener(null);
    viewLlRemoveAds = null;
  }
}
