/*
 * Wires MainActivity's banner, image and button views from a view tree into the activity's fields,
 * and routes taps on the two add buttons to the activity's handlers. unbind undoes that wiring.
 * The one-argument constructor searches the window's decor view, so setContentView must have run
 * first. Each add button is also kept in a field of its own, so unbind can detach its listener
 * after the activity's references are cleared.
 */
package com.game.booster.gamebooster212;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public MainActivity target;

  public View viewImgBtnAddBattary;

  public View viewImgBtnAddBooster;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.imgPro, "field 'imgPro'", ImageView.class);
    target.imgRewardVideo = Utils.findRequiredViewAsType(source, R.id.imgRewardVideo, "field 'imgRewardVideo'", ImageView.class);
    target.imgPrize = Utils.findRequiredViewAsType(source, R.id.imgPrize, "field 'imgPrize'", ImageView.class);
    // The button is fetched as a plain View first because the same instance serves as the typed
    // field and as the click source. A missing id throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.imgBtnAddBattary, "field 'imgBtnAddBattary' and method 'onBattaryClicked'");
    target.imgBtnAddBattary = Utils.castView(view, R.id.imgBtnAddBattary, "field 'imgBtnAddBattary'", LinearLayout.class);
    viewImgBtnAddBattary = view;
    // The debouncing listener suppresses a rapid repeat tap, so a quick double tap runs
    // onBattaryClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBattaryClicked();
      }
    });
    // Same pattern as the battery button. The description text names both the field and the
    // handler, so a lookup error says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.imgBtnAddBooster, "field 'imgBtnAddBooster' and method 'onBoosterClicked'");
    target.imgBtnAddBooster = Utils.castView(view, R.id.imgBtnAddBooster, "field 'imgBtnAddBooster'", LinearLayout.class);
    viewImgBtnAddBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoosterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBanner = null;
    target.imgPro = null;
    target.imgRewardVideo = null;
    target.imgPrize = null;
    target.imgBtnAddBattary = null;
    target.imgBtnAddBooster = null;

    // Listeners come off through the kept views because the activity's own fields were nulled just
    // above.
    viewImgBtnAddBattary.setOnClickListener(null);
    viewImgBtnAddBattary = null;
    viewImgBtnAddBooster.setOnClickListener(null);
    viewImgBtnAddBooster = null;
  }
}
