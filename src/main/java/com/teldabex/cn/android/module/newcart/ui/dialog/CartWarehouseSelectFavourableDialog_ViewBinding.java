/*
 * Binds the discount dialog's close icon and option list into its package-visible fields and
 * forwards close-icon clicks to the dialog's onClick through a debouncing listener. The list gets
 * no listener here. unbind nulls both fields, detaches the close listener and throws on a second
 * call.
 */
package com.teldabex.cn.android.module.newcart.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehouseSelectFavourableDialog_ViewBinding implements Unbinder {
  private CartWarehouseSelectFavourableDialog target;

  private View closeIvView;

  @UiThread
  public CartWarehouseSelectFavourableDialog_ViewBinding(CartWarehouseSelectFavourableDialog target) {
    // Without an explicit source view, lookups run over the dialog window's decor view, so the
    // content has to be set already for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartWarehouseSelectFavourableDialog_ViewBinding(final CartWarehouseSelectFavourableDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is only looked up and type-checked here; row taps reach the dialog through the
    // adapter's listener instead.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.favourable_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseSelectFavourableDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.recyclerView = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
