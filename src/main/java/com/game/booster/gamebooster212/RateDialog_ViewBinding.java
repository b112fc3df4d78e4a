/*
 * Attaches RateDialog's rating bar to its field and routes taps on Rate, Later and the close icon
 * to the dialog's single onClick, which tells them apart by view id. Callers pass the root view to
 * search, as RateDialog does from onCreateView. Each clickable view is held in a field so unbind
 * can remove its listener.
 */
package com.game.booster.gamebooster212;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

public class RateDialog_ViewBinding implements Unbinder {
  public RateDialog target;

  public View viewLlRate;

  public View viewLlLater;

  public View viewIvCancel;

  @UiThread
  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // Only a listener is attached here; no dialog field is assigned, so the dialog holds no
    // reference to the button. The text names the method for the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.llRate, "method 'onClick'");
    viewLlRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLater, "method 'onClick'");
    viewLlLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onClick'");
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDialog target = this.target;
    // A second unbind throws here, before ratingBar or any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;

    // Listeners are removed through the kept views, because the dialog has no fields pointing at
    // these buttons.
    viewLlRate.setOnClickListener(null);
    viewLlRate = null;
    viewLlLater.setOnClickListener(null);
    viewLlLater = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
