/*
 * Wires the seven views of a warehouse activity header row into its view holder for ButterKnife,
 * and releases them again. The constructor resolves each id inside the inflated row and assigns
 * the view to the matching holder field. unbind clears those fields and forgets the holder, so it
 * must follow the constructor and may run only once.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class CartWarehouseActivityLevelItem$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private CartWarehouseActivityLevelItem.ActivityViewHolder target;

  @UiThread
  public CartWarehouseActivityLevelItem$ActivityViewHolder_ViewBinding(CartWarehouseActivityLevelItem.ActivityViewHolder target,
      View source) {
    this.target = target;

    target.activityItemRl = Utils.findRequiredViewAsType(source, R.id.activity_item_rl, "field 'activityItemRl'", RelativeLayout.class);
    target.favorableNameTv = Utils.findRequiredViewAsType(source, R.id.favorable_name_tv, "field 'favorableNameTv'", ShapeTextView.class);
    target.favorableDescTv = Utils.findRequiredViewAsType(source, R.id.favorable_desc_tv, "field 'favorableDescTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // The divider is kept as a plain View, so no type cast is checked for it.
    target.dividerLineView = Utils.findRequiredView(source, R.id.divider_line_view, "field 'dividerLineView'");
    target.subffixLayout = Utils.findRequiredViewAsType(source, R.id.subfix_layout, "field 'subffixLayout'", LinearLayout.class);
    // The collect_tv view is stored in the exBuyTv field, which the activity item uses as its
    // action button.
    target.exBuyTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'exBuyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseActivityLevelItem.ActivityViewHolder target = this.target;
    // Reaching this line means unbind was already called on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityItemRl = null;
    target.favorableNameTv = null;
    target.favorableDescTv = null;
    target.arrowIv = null;
    target.dividerLineView = null;
    target.subffixLayout = null;
    target.exBuyTv = null;
  }
}
