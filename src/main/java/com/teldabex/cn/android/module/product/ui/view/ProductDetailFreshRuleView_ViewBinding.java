/*
 * ButterKnife uses this class to wire ProductDetailFreshRuleView. The constructor finds the icon,
 * the text view and the container by id in the source view, checks each view's type and assigns
 * them to the target's fields. unbind nulls the same three fields and detaches from the target.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailFreshRuleView_ViewBinding implements Unbinder {
  private ProductDetailFreshRuleView target;

  @UiThread
  public ProductDetailFreshRuleView_ViewBinding(ProductDetailFreshRuleView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailFreshRuleView_ViewBinding(ProductDetailFreshRuleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class, so
    // a layout change surfaces at bind time.
    target.freshIconIv = Utils.findRequiredViewAsType(source, R.id.fresh_icon_iv, "field 'freshIconIv'", ImageView.class);
    target.fre = Utils.findRequiredViewAsType(source, R.id.fre, "field 'fre'", TextView.class);
    target.freshRuleRl = Utils.findRequiredViewAsType(source, R.id.fresh_rule_rl, "field 'freshRuleRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFreshRuleView target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freshIconIv = null;
    target.fre = null;
    target.freshRuleRl = null;
  }
}
