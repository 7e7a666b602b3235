/*
 * Binds the order product list screen's title bar, warehouse image and product list container from
 * the given root into the activity's fields, and nulls them on unbind.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class ProductListOfOrderActivity_ViewBinding implements Unbinder {
  private ProductListOfOrderActivity target;

  @UiThread
  public ProductListOfOrderActivity_ViewBinding(ProductListOfOrderActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListOfOrderActivity_ViewBinding(ProductListOfOrderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.warehouseIv = Utils.findRequiredViewAsType(source, R.id.warehouse_iv, "field 'warehouseIv'", ImageView.class);
    // A missing id or a view of another class throws IllegalStateException, and any field after
    // the failing one stays unset.
    target.productListLl = Utils.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListOfOrderActivity target = this.target;
    // Calling unbind again throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.warehouseIv = null;
    target.productListLl = null;
  }
}
