/*
 * Binds a SelectCouponActivity by passing it and the decor view of the source's window to its
 * binding; a source that is not an Activity fails the cast.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCouponActivity_ViewBinder implements ViewBinder<SelectCouponActivity> {
  @Override public Unbinder bind(Finder finder, SelectCouponActivity target, Object source) {
    return new SelectCouponActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
