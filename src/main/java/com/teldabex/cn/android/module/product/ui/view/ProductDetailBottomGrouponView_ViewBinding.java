/*
 * Connects each @BindView field of ProductDetailBottomGrouponView to its child view by id and
 * clears the fields again on unbind. The constructor looks up all six views under source and
 * stores them in the target's fields. unbind nulls the same fields and may run only once; a second
 * call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CartCountView;

public class ProductDetailBottomGrouponView_ViewBinding implements Unbinder {
  private ProductDetailBottomGrouponView target;

  @UiThread
  public ProductDetailBottomGrouponView_ViewBinding(ProductDetailBottomGrouponView target) {
    // The view inflated its layout into itself, so it serves both as the target and as the root
    // the ids are searched under.
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomGrouponView_ViewBinding(ProductDetailBottomGrouponView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or holds a view of another type; the
    // quoted text names the field in that message.
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", ProductDetailFollowView.class);
    target.cartCountView = Utils.findRequiredViewAsType(source, R.id.cart_count_view, "field 'cartCountView'", CartCountView.class);
    target.leftPercentLl = Utils.findRequiredViewAsType(source, R.id.left_percent_ll, "field 'leftPercentLl'", LinearLayout.class);
    target.grouponCart = Utils.findRequiredViewAsType(source, R.id.groupon_cart, "field 'grouponCart'", TextView.class);
    target.grouponBuy = Utils.findRequiredViewAsType(source, R.id.groupon_buy, "field 'grouponBuy'", TextView.class);
    target.grouponPercentPrl = Utils.findRequiredViewAsType(source, R.id.groupon_percent_prl, "field 'grouponPercentPrl'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomGrouponView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.followView = null;
    target.cartCountView = null;
    target.leftPercentLl = null;
    target.grouponCart = null;
    target.grouponBuy = null;
    target.grouponPercentPrl = null;
  }
}
