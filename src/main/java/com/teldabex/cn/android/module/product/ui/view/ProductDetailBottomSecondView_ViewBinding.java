/*
 * Connects the follow view, the left percent container and the action button of
 * ProductDetailBottomSecondView to their layout ids, and clears them on unbind.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailBottomSecondView_ViewBinding implements Unbinder {
  private ProductDetailBottomSecondView target;

  @UiThread
  public ProductDetailBottomSecondView_ViewBinding(ProductDetailBottomSecondView target) {
    // Uses the target itself as the root view that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomSecondView_ViewBinding(ProductDetailBottomSecondView target, View source) {
    this.target = target;

    // The follow_view id must resolve to a ProductDetailFollowView; a missing id or a different
    // type throws during binding.
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", ProductDetailFollowView.class);
    target.leftPercentLl = Utils.findRequiredViewAsType(source, R.id.left_percent_ll, "field 'leftPercentLl'", LinearLayout.class);
    target.addCartFlushTv = Utils.findRequiredViewAsType(source, R.id.add_cart_flush_tv, "field 'addCartFlushTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomSecondView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all three fields releases the target's references to its child views.
    target.followView = null;
    target.leftPercentLl = null;
    target.addCartFlushTv = null;
  }
}
