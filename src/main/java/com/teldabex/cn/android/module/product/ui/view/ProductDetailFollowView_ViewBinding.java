/*
 * ButterKnife uses this class to wire ProductDetailFollowView. The constructor looks up the heart
 * image and the divider in the inflated layout by id and assigns them to the target's fields,
 * failing if either id is missing or has the wrong type. unbind nulls those fields and can be
 * called only once.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailFollowView_ViewBinding implements Unbinder {
  private ProductDetailFollowView target;

  @UiThread
  public ProductDetailFollowView_ViewBinding(ProductDetailFollowView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailFollowView_ViewBinding(ProductDetailFollowView target, View source) {
    this.target = target;

    target.followIv = Utils.findRequiredViewAsType(source, R.id.follow_iv, "field 'followIv'", ImageView.class);
    target.followDivider = Utils.findRequiredView(source, R.id.follow_divider, "field 'followDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFollowView target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followIv = null;
    target.followDivider = null;
  }
}
