/*
 * ButterKnife binding that looks up four child views by id in the source view and assigns them to
 * the matching fields of ProductDetailBasicInfoView; unbind nulls them again.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailBasicInfoView_ViewBinding implements Unbinder {
  private ProductDetailBasicInfoView target;

  @UiThread
  public ProductDetailBasicInfoView_ViewBinding(ProductDetailBasicInfoView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailBasicInfoView_ViewBinding(ProductDetailBasicInfoView target, View source) {
    // Each lookup fails at once if the id is missing or the view has another type, so a layout
    // change shows up when the binding is created.
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.detailBrandLay = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'detailBrandLay'", DetailBrandLay.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBasicInfoView target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.saleTv = null;
    target.nameTv = null;
    target.detailBrandLay = null;
  }
}
