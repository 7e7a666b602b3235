/*
 * Binds the gift product list screen's title bar and product list container from its layout into
 * the activity's fields, and clears them again on unbind.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class GiftProductListOfOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it becomes null after unbind, which lets a second
   * unbind be detected.
   */
  private GiftProductListOfOrderActivity target;

  @UiThread
  public GiftProductListOfOrderActivity_ViewBinding(GiftProductListOfOrderActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run first or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftProductListOfOrderActivity_ViewBinding(GiftProductListOfOrderActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.productListLl = Utils.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftProductListOfOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.productListLl = null;
  }
}
