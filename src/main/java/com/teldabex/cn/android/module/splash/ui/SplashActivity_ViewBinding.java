/*
 * Binds four views of the splash layout into SplashActivity's fields and clears them again on
 * unbind. The constructor looks up each id under a root view, and unbind nulls the same fields and
 * may run only once.
 */
package com.teldabex.cn.android.module.splash.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.loadImageFiv = Utils.findRequiredViewAsType(source, R.id.loadImage_fiv, "field 'loadImageFiv'", FrescoImageView.class);
    target.goSeeStv = Utils.findRequiredViewAsType(source, R.id.go_see_stv, "field 'goSeeStv'", ShapeTextView.class);
    target.countDownStv = Utils.findRequiredViewAsType(source, R.id.count_down_stv, "field 'countDownStv'", ShapeTextView.class);
    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadImageFiv = null;
    target.goSeeStv = null;
    target.countDownStv = null;
    target.rlSplash = null;
  }
}
