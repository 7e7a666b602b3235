/*
 * Connects every @BindView field of ProductRvAdapter.ProductRvViewHolder to its view in the
 * inflated item layout, and clears those fields again on request. bind only creates an
 * InnerUnbinder, and that constructor does all the lookups at once. The Unbinder it returns owns
 * the holder reference until unbind is called, and unbind works only once.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

public class ProductRvAdapter$ProductRvViewHolder$$ViewBinder<T extends ProductRvAdapter.ProductRvViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder so unbind can clear the same fields; a null target marks bindings that
   * are already released.
   */
  protected static class InnerUnbinder<T extends ProductRvAdapter.ProductRvViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup searches source by id and casts the result to the field's type; a missing view
     * or a view of the wrong type throws an IllegalStateException, and the quoted field name is
     * used in that message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.productFiv = finder.findRequiredViewAsType(source, R.id.product_fiv, "field 'productFiv'", FrescoImageView.class);
      target.imageKr = finder.findRequiredViewAsType(source, R.id.image_kr, "field 'imageKr'", ImageView.class);
      target.imageFtz = finder.findRequiredViewAsType(source, R.id.image_ftz, "field 'imageFtz'", ImageView.class);
      target.imageLocal = finder.findRequiredViewAsType(source, R.id.image_local, "field 'imageLocal'", ImageView.class);
      target.rlProductImage = finder.findRequiredViewAsType(source, R.id.rl_product_image, "field 'rlProductImage'", RelativeLayout.class);
      target.productName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
      target.originalPrice = finder.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
      target.addcartIv = finder.findRequiredViewAsType(source, R.id.addcart_iv, "field 'addcartIv'", ImageView.class);
      target.discountTv = finder.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
      target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
      target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", RelativeLayout.class);
      target.isNewIv = finder.findRequiredViewAsType(source, R.id.isNew_iv, "field 'isNewIv'", ImageView.class);
      target.stockStatusTv = finder.findRequiredViewAsType(source, R.id.stockStatus_tv, "field 'stockStatusTv'", TextView.class);
      target.outermost = finder.findRequiredViewAsType(source, R.id.outermost, "field 'outermost'", RelativeLayout.class);
    }

    /**
     * Setting every view field back to null releases the holder's view references; the order of
     * the fields does not matter.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null, set at the end of the first call, and throws
      // rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.productFiv = null;
      target.imageKr = null;
      target.imageFtz = null;
      target.imageLocal = null;
      target.rlProductImage = null;
      target.productName = null;
      target.originalPrice = null;
      target.addcartIv = null;
      target.discountTv = null;
      target.priceTv = null;
      target.info = null;
      target.isNewIv = null;
      target.stockStatusTv = null;
      target.outermost = null;

      this.target = null;
    }
  }
}
