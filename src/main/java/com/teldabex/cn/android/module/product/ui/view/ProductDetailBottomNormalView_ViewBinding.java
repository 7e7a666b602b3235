/*
 * Connects the four @BindView fields of ProductDetailBottomNormalView to their child views by id
 * and nulls them on unbind, which may run only once.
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
import com.teldabex.cn.android.base.ui.view.CartCountView;

public class ProductDetailBottomNormalView_ViewBinding implements Unbinder {
  private ProductDetailBottomNormalView target;

  @UiThread
  public ProductDetailBottomNormalView_ViewBinding(ProductDetailBottomNormalView target) {
    // The view inflated its layout into itself, so it serves as both the target and the search
    // root.
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomNormalView_ViewBinding(ProductDetailBottomNormalView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or holds a view of another type; the
    // quoted text names the field in that message.
    target.cartCountView = Utils.findRequiredViewAsType(source, R.id.cart_count_view, "field 'cartCountView'", CartCountView.class);
    target.leftPercentLl = Utils.findRequiredViewAsType(source, R.id.left_percent_ll, "field 'leftPercentLl'", LinearLayout.class);
    target.addCartTv = Utils.findRequiredViewAsType(source, R.id.add_cart_tv, "field 'addCartTv'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", ProductDetailFollowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomNormalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above; once the fields are
    // cleared, the view's bus handler skips its badge update.
    this.target = null;

    target.cartCountView = null;
    target.leftPercentLl = null;
    target.addCartTv = null;
    target.followView = null;
  }
}
