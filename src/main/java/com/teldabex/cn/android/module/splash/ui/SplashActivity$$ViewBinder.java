/*
 * Binds the splash screen's four view fields to views found in a layout source, and clears them
 * again. bind creates an InnerUnbinder. Its constructor looks up each required view by id and
 * casts it to the field's type. Its unbind nulls the same fields, and may run only once per
 * binding.
 */
package com.teldabex.cn.android.module.splash.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing any of these ids fails here rather than
      // leaving a field null.
      target.loadImageFiv = finder.findRequiredViewAsType(source, R.id.loadImage_fiv, "field 'loadImageFiv'", FrescoImageView.class);
      target.goSeeStv = finder.findRequiredViewAsType(source, R.id.go_see_stv, "field 'goSeeStv'", ShapeTextView.class);
      target.countDownStv = finder.findRequiredViewAsType(source, R.id.count_down_stv, "field 'countDownStv'", ShapeTextView.class);
      target.rlSplash = finder.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loadImageFiv = null;
      target.goSeeStv = null;
      target.countDownStv = null;
      target.rlSplash = null;

      this.target = null;
    }
  }
}
