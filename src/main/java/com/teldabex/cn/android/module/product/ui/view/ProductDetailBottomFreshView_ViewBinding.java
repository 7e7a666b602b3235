/*
 * ButterKnife binding that looks up the follow view, the left layout and the buy button in the
 * source view and assigns them to ProductDetailBottomFreshView's fields; unbind clears them.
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

public class ProductDetailBottomFreshView_ViewBinding implements Unbinder {
  private ProductDetailBottomFreshView target;

  @UiThread
  public ProductDetailBottomFreshView_ViewBinding(ProductDetailBottomFreshView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomFreshView_ViewBinding(ProductDetailBottomFreshView target,
      View source) {
    // Lookups fail immediately when an id is missing or has the wrong view type, so layout
    // mismatches surface at bind time.
    this.target = target;

    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", ProductDetailFollowView.class);
    target.leftPercentLl = Utils.findRequiredViewAsType(source, R.id.left_percent_ll, "field 'leftPercentLl'", LinearLayout.class);
    target.purchaseInstantlyTv = Utils.findRequiredViewAsType(source, R.id.purchase_instantly_tv, "field 'purchaseInstantlyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomFreshView target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than silently
    // nulling fields on a view that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followView = null;
    target.leftPercentLl = null;
    target.purchaseInstantlyTv = null;
  }
}
