/*
 * Connects the fields of a CartWarehouseActivityProductLevelItem.ActivityProductViewHolder to the
 * views in its inflated row. The constructor looks up each view by resource id in the source view
 * and stores it on the holder. unbind() sets those same fields back to null. The holder's
 * constructor creates this binding through ButterKnife.bind, so the lookups run once per holder,
 * and bindViewHolder in the item can use the fields after that. The target reference also records
 * whether the bindings are still live, so unbind() works only once per binding.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;

public class CartWarehouseActivityProductLevelItem$ActivityProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind() sets it to null so that a second call can be
   * detected.
   */
  private CartWarehouseActivityProductLevelItem.ActivityProductViewHolder target;

  @UiThread
  public CartWarehouseActivityProductLevelItem$ActivityProductViewHolder_ViewBinding(CartWarehouseActivityProductLevelItem.ActivityProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so the row layout must contain all fifteen ids.
    target.slideDeleteTv = Utils.findRequiredViewAsType(source, R.id.slide_delete_tv, "field 'slideDeleteTv'", TextView.class);
    target.cartProductContentLl = Utils.findRequiredViewAsType(source, R.id.cart_product_content_ll, "field 'cartProductContentLl'", LinearLayout.class);
    target.productCheckIv = Utils.findRequiredViewAsType(source, R.id.product_check_iv, "field 'productCheckIv'", ImageView.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", FrescoImageView.class);
    target.giveIconIv = Utils.findRequiredViewAsType(source, R.id.give_icon_iv, "field 'giveIconIv'", ImageView.class);
    target.stockStatusTv = Utils.findRequiredViewAsType(source, R.id.stock_status_tv, "field 'stockStatusTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'countTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.cartNumEditView = Utils.findRequiredViewAsType(source, R.id.cart_numEdit_view, "field 'cartNumEditView'", ProductCounterView.class);
    target.productDescTv = Utils.findRequiredViewAsType(source, R.id.product_desc_tv, "field 'productDescTv'", TextView.class);
    target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'", TextView.class);
    target.buyGiftLl = Utils.findRequiredViewAsType(source, R.id.buy_gift_ll, "field 'buyGiftLl'", LinearLayout.class);
    // These two fields are declared as plain View, so only the presence of the id is checked, not
    // the view class.
    target.dividerLineView = Utils.findRequiredView(source, R.id.divider_line_view, "field 'dividerLineView'");
    target.priceReminderIv = Utils.findRequiredView(source, R.id.price_reminder_iv, "field 'priceReminderIv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseActivityProductLevelItem.ActivityProductViewHolder target = this.target;
    // A second unbind() on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set during construction is cleared, so the holder no longer refers to the row's
    // views.
    target.slideDeleteTv = null;
    target.cartProductContentLl = null;
    target.productCheckIv = null;
    target.productIv = null;
    target.giveIconIv = null;
    target.stockStatusTv = null;
    target.priceTv = null;
    target.countTv = null;
    target.deleteIv = null;
    target.cartNumEditView = null;
    target.productDescTv = null;
    target.optionTv = null;
    target.buyGiftLl = null;
    target.dividerLineView = null;
    target.priceReminderIv = null;
  }
}
