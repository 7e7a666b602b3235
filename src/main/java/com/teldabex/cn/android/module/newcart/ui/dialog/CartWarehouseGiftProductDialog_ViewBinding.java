/*
 * Binds the gift dialog's close icon and acknowledge text into its package-visible fields and
 * routes clicks on both views to the dialog's onClick. The one-argument constructor searches the
 * dialog's decor view. unbind clears the fields and listeners once and throws if it is called
 * again.
 */
package com.teldabex.cn.android.module.newcart.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehouseGiftProductDialog_ViewBinding implements Unbinder {
  private CartWarehouseGiftProductDialog target;

  private View closeIvView;
  private View knowTvView;

  @UiThread
  public CartWarehouseGiftProductDialog_ViewBinding(CartWarehouseGiftProductDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartWarehouseGiftProductDialog_ViewBinding(final CartWarehouseGiftProductDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field description when the id is missing, and castView
    // checks the found view's type before assignment.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_tv, "field 'knowTv' and method 'onClick'");
    target.knowTv = Utils.castView(view, R.id.know_tv, "field 'knowTv'", TextView.class);
    knowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseGiftProductDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind call hit the exception above.
    this.target = null;

    target.closeIv = null;
    target.knowTv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    knowTvView.setOnClickListener(null);
    knowTvView = null;
  }
}
