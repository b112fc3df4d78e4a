/*
 * ButterKnife binding for DInfoActivity. The constructor finds flBanner in the given view (by
 * default the window's decor view) and assigns it to the activity. unbind clears that field and
 * the stored target.
 */
package com.game.booster.gamebooster212.deviceInfo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.booster.optimize.games.R;

public class DInfoActivity_ViewBinding implements Unbinder {
  public DInfoActivity target;

  @UiThread
  public DInfoActivity_ViewBinding(DInfoActivity target) {
    // Searches the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DInfoActivity_ViewBinding(DInfoActivity target, View source) {
    this.target = target;

    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DInfoActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flBanner = null;
  }
}
