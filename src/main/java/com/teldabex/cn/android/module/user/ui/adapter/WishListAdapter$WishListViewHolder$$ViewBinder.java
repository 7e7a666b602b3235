/*
 * Connects each view field of a wish list row holder to its view in the row layout, and later
 * releases those references. bind hands the target and source to a new InnerUnbinder, whose
 * constructor looks up all twenty-one views by id through the Finder and assigns them to the
 * holder. unbind nulls the same fields and then the stored target. So bind must come first, and
 * unbind may run only once per unbinder.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class WishListAdapter$WishListViewHolder$$ViewBinder<T extends WishListAdapter.WishListViewHolder> implements ViewBinder<T> {
  /**
   * The source is the object the views are searched in; for a row holder it is the inflated item
   * view. Each call returns a new unbinder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WishListAdapter.WishListViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind; null here marks the bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent or the view is not of the given class, and the
      // quoted field name goes into that error message. A later field is filled only if all
      // earlier lookups succeeded.
      target.itemContent = finder.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
      target.itemDelete = finder.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", LinearLayout.class);
      target.outermost = finder.findRequiredViewAsType(source, R.id.outermost, "field 'outermost'", RelativeLayout.class);
      target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", RelativeLayout.class);
      target.rlProductImage = finder.findRequiredViewAsType(source, R.id.rl_product_image, "field 'rlProductImage'", RelativeLayout.class);
      target.productImage = finder.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", FrescoImageView.class);
      target.imageKr = finder.findRequiredViewAsType(source, R.id.image_kr, "field 'imageKr'", ImageView.class);
      target.imageFtz = finder.findRequiredViewAsType(source, R.id.image_ftz, "field 'imageFtz'", ImageView.class);
      target.imageLocal = finder.findRequiredViewAsType(source, R.id.image_local, "field 'imageLocal'", ImageView.class);
      target.addcartImage = finder.findRequiredViewAsType(source, R.id.addcartImage, "field 'addcartImage'", ImageView.class);
      target.isNew = finder.findRequiredViewAsType(source, R.id.isNew, "field 'isNew'", ImageView.class);
      target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", ShapeTextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.originalPrice = finder.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
      target.productName = finder.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
      target.stockStatus = finder.findRequiredViewAsType(source, R.id.stockStatus, "field 'stockStatus'", TextView.class);
      target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
      target.tagIv1 = finder.findRequiredViewAsType(source, R.id.tag_iv1, "field 'tagIv1'", FrescoImageView.class);
      target.tagIv2 = finder.findRequiredViewAsType(source, R.id.tag_iv2, "field 'tagIv2'", FrescoImageView.class);
      target.tagIv3 = finder.findRequiredViewAsType(source, R.id.tag_iv3, "field 'tagIv3'", FrescoImageView.class);
      target.imgTagTv = finder.findRequiredViewAsType(source, R.id.img_tag_tv, "field 'imgTagTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder reaches this check with a null target and throws
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemContent = null;
      target.itemDelete = null;
      target.outermost = null;
      target.info = null;
      target.rlProductImage = null;
      target.productImage = null;
      target.imageKr = null;
      target.imageFtz = null;
      target.imageLocal = null;
      target.addcartImage = null;
      target.isNew = null;
      target.discount = null;
      target.price = null;
      target.originalPrice = null;
      target.productName = null;
      target.stockStatus = null;
      target.tvDelete = null;
      target.tagIv1 = null;
      target.tagIv2 = null;
      target.tagIv3 = null;
      target.imgTagTv = null;

      // Dropping the holder reference last, after all view fields are cleared, makes the check
      // above reject any later unbind call.
      this.target = null;
    }
  }
}
