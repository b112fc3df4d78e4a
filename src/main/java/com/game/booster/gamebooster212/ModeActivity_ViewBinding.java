/*
 * Binds ModeActivity's banner container from a view tree into its flBanner field, and clears that
 * field again on unbind. The one-argument form searches the window's decor view, so the content
 * view must already be set.
 */
package com.game.booster.gamebooster212;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import game.booster.optimize.games.R;

public class ModeActivity_ViewBinding implements Unbinder {
  public ModeActivity target;

  @UiThread
  public ModeActivity_ViewBinding(ModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeActivity_ViewBinding(ModeActivity target, View source) {
    this.target = target;

    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeActivity target = this.target;
    // Unbinding twice throws here instead of silently nulling a field of an activity that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBanner = null;
  }
}
