/*
 * ButterKnife view binding for the invalid-item row holder: the constructor fills each annotated
 * holder field from the row view, and unbind clears them again. Each lookup throws if its id is
 * missing from the row or the view found has another type, so the layout and the holder's field
 * types must stay in step.
 */
package com.teldabex.cn.android.module.cart.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldabex.cn.android.R;

public class CartInvalidItemAdapter$ProductHolder_ViewBinding implements Unbinder {
   private CartInvalidItemAdapter.ProductHolder target;

   /**
    * Must run on the UI thread; the holder is kept so that unbind can later null its fields.
    */
   @UiThread
   public CartInvalidItemAdapter$ProductHolder_ViewBinding(CartInvalidItemAdapter.ProductHolder target, View source) {
      this.target = target;
      target.slideDeleteTv = Utils.findRequiredViewAsType(source, R.id.slide_delete_tv, "field 'slideDeleteTv'", TextView.class);
      target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", SimpleDraweeView.class);
      target.rlProductImage = Utils.findRequiredViewAsType(source, R.id.rl_product_image, "field 'rlProductImage'", RelativeLayout.class);
      target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
      target.productDesc = Utils.findRequiredViewAsType(source, R.id.productDesc, "field 'productDesc'", TextView.class);
      target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      CartInvalidItemAdapter.ProductHolder target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Target is dropped before the fields, so any later unbind call reaches the exception
         // above.
         this.target = null;
         target.slideDeleteTv = null;
         target.productImage = null;
         target.rlProductImage = null;
         target.price = null;
         target.countTv = null;
         target.productDesc = null;
         target.optionTv = null;
      }
   }
}
