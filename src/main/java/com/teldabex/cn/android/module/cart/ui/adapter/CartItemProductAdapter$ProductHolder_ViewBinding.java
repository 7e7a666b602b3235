/*
 * ButterKnife view binding for the cart product row holder: the constructor assigns every
 * annotated holder field from the given row view, and unbind sets them back to null. A lookup
 * throws when its id is absent or its view is not of the declared type, so each field type here
 * must match the layout. For example, cartNumEdit must be a ProductCounterView, and subTv and
 * plusTv must be ImageViews. ProductHolder triggers this through ButterKnife.bind, and the adapter
 * reads the fields only afterwards.
 */
package com.teldabex.cn.android.module.cart.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;

public class CartItemProductAdapter$ProductHolder_ViewBinding implements Unbinder {
   private CartItemProductAdapter.ProductHolder target;

   /**
    * UI-thread only; the target reference is kept for unbind.
    */
   @UiThread
   public CartItemProductAdapter$ProductHolder_ViewBinding(CartItemProductAdapter.ProductHolder target, View source) {
      this.target = target;
      // Views are searched for under source, so each id must be unique within the row for the
      // intended child to be found.
      target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", SimpleDraweeView.class);
      target.giveIconIv = Utils.findRequiredViewAsType(source, R.id.give_icon_iv, "field 'giveIconIv'", ImageView.class);
      target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stockStatus, "field 'stockStatus'", TextView.class);
      target.rlProductImage = Utils.findRequiredViewAsType(source, R.id.rl_product_image, "field 'rlProductImage'", RelativeLayout.class);
      target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.productTaxTv = Utils.findRequiredViewAsType(source, R.id.product_tax_tv, "field 'productTaxTv'", TextView.class);
      target.taxRateSwitchIv = Utils.findRequiredViewAsType(source, R.id.tax_rate_switch_iv, "field 'taxRateSwitchIv'", ImageView.class);
      target.productTaxLl = Utils.findRequiredViewAsType(source, R.id.product_tax_ll, "field 'productTaxLl'", LinearLayout.class);
      target.subTv = Utils.findRequiredViewAsType(source, R.id.sub_tv, "field 'subTv'", ImageView.class);
      target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
      target.plusTv = Utils.findRequiredViewAsType(source, R.id.plus_tv, "field 'plusTv'", ImageView.class);
      target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'", TextView.class);
      target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
      target.productDesc = Utils.findRequiredViewAsType(source, R.id.productDesc, "field 'productDesc'", TextView.class);
      target.taxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'taxRateTv'", TextView.class);
      target.taxRateLl = Utils.findRequiredViewAsType(source, R.id.tax_rate_ll, "field 'taxRateLl'", LinearLayout.class);
      // The counter is looked up as the app's ProductCounterView class; any other view type under
      // this id in the layout makes the lookup throw.
      target.cartNumEdit = Utils.findRequiredViewAsType(source, R.id.cartNumEdit, "field 'cartNumEdit'", ProductCounterView.class);
      target.productCheckIv = Utils.findRequiredViewAsType(source, R.id.product_check_iv, "field 'productCheckIv'", ImageView.class);
      target.giveInfoTv = Utils.findRequiredViewAsType(source, R.id.give_info_tv, "field 'giveInfoTv'", TextView.class);
      target.giveInfoLl = Utils.findRequiredViewAsType(source, R.id.give_info_ll, "field 'giveInfoLl'", LinearLayout.class);
      // bottomLine is declared as a plain View, so it is fetched with no type conversion.
      target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
   }

   @Override
   @CallSuper
   public void unbind() {
      CartItemProductAdapter.ProductHolder target = this.target;
      // Calling unbind twice throws, because the first call nulls target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes the binding single-use; after this the holder's view fields
         // are null, and any code reading them throws NullPointerException.
         this.target = null;
         target.productImage = null;
         target.giveIconIv = null;
         target.stockStatus = null;
         target.rlProductImage = null;
         target.price = null;
         target.productTaxTv = null;
         target.taxRateSwitchIv = null;
         target.productTaxLl = null;
         target.subTv = null;
         target.countTv = null;
         target.plusTv = null;
         target.optionTv = null;
         target.remove = null;
         target.productDesc = null;
         target.taxRateTv = null;
         target.taxRateLl = null;
         target.cartNumEdit = null;
         target.productCheckIv = null;
         target.giveInfoTv = null;
         target.giveInfoLl = null;
         target.bottomLine = null;
      }
   }
}
