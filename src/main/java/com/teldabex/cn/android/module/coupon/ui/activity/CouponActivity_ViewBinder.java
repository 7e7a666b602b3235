/*
 * Creates the binding object for a CouponActivity, passing the finder and source along so the
 * binding can look up the activity's views.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponActivity_ViewBinder implements ViewBinder<CouponActivity> {
  @Override public Unbinder bind(Finder finder, CouponActivity target, Object source) {
    return new CouponActivity_ViewBinding<>(target, finder, source);
  }
}
