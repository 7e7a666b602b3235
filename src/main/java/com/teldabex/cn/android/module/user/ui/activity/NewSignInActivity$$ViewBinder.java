/*
 * Connects NewSignInActivity's view fields to its layout and clears them again. bind wraps the
 * target in an InnerUnbinder whose constructor looks up seven views by id and casts each to its
 * field type. unbind sets the same fields to null and drops the target.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

/**
 * Activity to bind
 */

@SuppressWarnings("ALL") public class NewSignInActivity$$ViewBinder<T extends NewSignInActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewSignInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // If a view is missing from the layout or has the wrong type, the lookup fails here, and the
      // quoted field name goes into the message.
      target.ivDay1 = finder.findRequiredViewAsType(source, R.id.iv_day1, "field 'ivDay1'", ImageView.class);
      target.ivDay2 = finder.findRequiredViewAsType(source, R.id.iv_day2, "field 'ivDay2'", ImageView.class);
      target.ivDay3 = finder.findRequiredViewAsType(source, R.id.iv_day3, "field 'ivDay3'", ImageView.class);
      target.ivDay4 = finder.findRequiredViewAsType(source, R.id.iv_day4, "field 'ivDay4'", ImageView.class);
      target.ivDay5 = finder.findRequiredViewAsType(source, R.id.iv_day5, "field 'ivDay5'", ImageView.class);
      // tvContent is bound to the id tv_content2.
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent'", TextView.class);
      target.signinTitle = finder.findRequiredViewAsType(source, R.id.signin_title, "field 'signinTitle'", CommonTitleBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivDay1 = null;
      target.ivDay2 = null;
      target.ivDay3 = null;
      target.ivDay4 = null;
      target.ivDay5 = null;
      target.tvContent = null;
      target.signinTitle = null;

      this.target = null;
    }
  }
}
