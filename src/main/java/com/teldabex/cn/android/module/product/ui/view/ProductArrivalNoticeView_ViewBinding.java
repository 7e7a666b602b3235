/*
 * ButterKnife binding that looks up arrival_notice_tv in the source view and assigns it to
 * arrivalNoticeTv on ProductArrivalNoticeView.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ProductArrivalNoticeView_ViewBinding implements Unbinder {
  private ProductArrivalNoticeView target;

  @UiThread
  public ProductArrivalNoticeView_ViewBinding(ProductArrivalNoticeView target) {
    this(target, target);
  }

  @UiThread
  public ProductArrivalNoticeView_ViewBinding(ProductArrivalNoticeView target, View source) {
    this.target = target;

    target.arrivalNoticeTv = Utils.findRequiredViewAsType(source, R.id.arrival_notice_tv, "field 'arrivalNoticeTv'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductArrivalNoticeView target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null checks in showSubscribed and showUnsubscribed skip their work.
    target.arrivalNoticeTv = null;
  }
}
