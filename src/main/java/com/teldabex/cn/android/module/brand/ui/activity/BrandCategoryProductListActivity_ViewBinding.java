/*
 * Connects BrandCategoryProductListActivity's title bar and its RecyclerViewFinal product list to
 * its fields by resource id, and releases both references on unbind. Construction can take an
 * explicit root view or fall back to the window's decor view.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;

public class BrandCategoryProductListActivity_ViewBinding implements Unbinder {
  private BrandCategoryProductListActivity target;

  @UiThread
  public BrandCategoryProductListActivity_ViewBinding(BrandCategoryProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCategoryProductListActivity_ViewBinding(BrandCategoryProductListActivity target,
      View source) {
    this.target = target;

    // A missing id or a mismatched type throws here, and the quoted field name appears in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.productsRv = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'productsRv'", RecyclerViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCategoryProductListActivity target = this.target;
    // Clearing target first lets unbind succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.productsRv = null;
  }
}
