/*
 * Binds an order row's views onto an OrderRvAdapter.OrderRvViewHolder and releases them later. The
 * constructor looks up each child view of the row by resource ID, checks it against the expected
 * class, and stores it in the matching holder field. unbind reverses this by nulling the same
 * fields. unbind must be called at most once. Every field assigned in the constructor has a
 * matching null assignment in unbind.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownTextView;
import com.teldabex.cn.android.widget.ShapeTextView;

/**
 * Implements the library's Unbinder interface, so whoever owns the binding can later drop every
 * view reference it set on the holder.
 */
public class OrderRvAdapter$OrderRvViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it, so a null value here marks
   * a binding that has already been released.
   */
  private OrderRvAdapter.OrderRvViewHolder target;

  /**
   * The annotation marks this as UI-thread only. source is the inflated row root, and each lookup
   * searches it by ID. The description string names the field in the error that the lookup raises
   * when a view is missing or has a different class.
   */
  @UiThread
  public OrderRvAdapter$OrderRvViewHolder_ViewBinding(OrderRvAdapter.OrderRvViewHolder target,
      View source) {
    this.target = target;

    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // The four picture slots and the four icon views after them work in pairs by index. The
    // adapter shows slot N with icon N for the Nth picture of a multi-product order.
    target.productImgFiv1 = Utils.findRequiredViewAsType(source, R.id.product_img_fiv1, "field 'productImgFiv1'", FrescoImageView.class);
    target.productImgFiv2 = Utils.findRequiredViewAsType(source, R.id.product_img_fiv2, "field 'productImgFiv2'", FrescoImageView.class);
    target.productImgFiv3 = Utils.findRequiredViewAsType(source, R.id.product_img_fiv3, "field 'productImgFiv3'", FrescoImageView.class);
    target.productImgFiv4 = Utils.findRequiredViewAsType(source, R.id.product_img_fiv4, "field 'productImgFiv4'", FrescoImageView.class);
    target.typeIconIv1 = Utils.findRequiredViewAsType(source, R.id.type_icon_iv1, "field 'typeIconIv1'", ImageView.class);
    target.typeIconIv2 = Utils.findRequiredViewAsType(source, R.id.type_icon_iv2, "field 'typeIconIv2'", ImageView.class);
    target.typeIconIv3 = Utils.findRequiredViewAsType(source, R.id.type_icon_iv3, "field 'typeIconIv3'", ImageView.class);
    target.typeIconIv4 = Utils.findRequiredViewAsType(source, R.id.type_icon_iv4, "field 'typeIconIv4'", ImageView.class);
    target.productMoreLl = Utils.findRequiredViewAsType(source, R.id.product_more_ll, "field 'productMoreLl'", LinearLayout.class);
    target.productOneImgFiv = Utils.findRequiredViewAsType(source, R.id.product_one_img_fiv, "field 'productOneImgFiv'", FrescoImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productColorTv = Utils.findRequiredViewAsType(source, R.id.product_color_tv, "field 'productColorTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.productOnePrl = Utils.findRequiredViewAsType(source, R.id.product_one_prl, "field 'productOnePrl'", PercentRelativeLayout.class);
    target.productOneTypeIconIv = Utils.findRequiredViewAsType(source, R.id.product_one_type_icon_iv, "field 'productOneTypeIconIv'", ImageView.class);
    target.productNumTv = Utils.findRequiredViewAsType(source, R.id.product_num_tv, "field 'productNumTv'", TextView.class);
    target.payAmountTipTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tip_tv, "field 'payAmountTipTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    target.shippingFeeTv = Utils.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.rewardMecoinNumTv = Utils.findRequiredViewAsType(source, R.id.reward_mecoin_num_tv, "field 'rewardMecoinNumTv'", TextView.class);
    // Typed as CountdownTextView, so the adapter can call setEndTime, start and setListener on
    // this field without a cast.
    target.countTimeTv = Utils.findRequiredViewAsType(source, R.id.count_time_tv, "field 'countTimeTv'", CountdownTextView.class);
    target.leftActionTv = Utils.findRequiredViewAsType(source, R.id.left_action_tv, "field 'leftActionTv'", ShapeTextView.class);
    target.rightActionTv = Utils.findRequiredViewAsType(source, R.id.right_action_tv, "field 'rightActionTv'", ShapeTextView.class);
    target.actionRl = Utils.findRequiredViewAsType(source, R.id.action_rl, "field 'actionRl'", RelativeLayout.class);
    target.orderListItemLl = Utils.findRequiredViewAsType(source, R.id.order_list_item_ll, "field 'orderListItemLl'", LinearLayout.class);
    target.orderListRpIv = Utils.findRequiredViewAsType(source, R.id.order_list_rp_iv, "field 'orderListRpIv'", ImageView.class);
  }

  /**
   * CallSuper requires any override in a subclass to call this method, so the null check and field
   * clearing below still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRvAdapter.OrderRvViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields, so the binding stops holding the holder
    // even though the local copy is still used below.
    this.target = null;

    // Each field the constructor set is nulled here, in the same order, so the views can be
    // collected even if the holder object is still referenced. A field added to one list must also
    // be added to the other.
    target.orderTimeTv = null;
    target.orderStatusTv = null;
    target.productImgFiv1 = null;
    target.productImgFiv2 = null;
    target.productImgFiv3 = null;
    target.productImgFiv4 = null;
    target.typeIconIv1 = null;
    target.typeIconIv2 = null;
    target.typeIconIv3 = null;
    target.typeIconIv4 = null;
    target.productMoreLl = null;
    target.productOneImgFiv = null;
    target.productNameTv = null;
    target.productColorTv = null;
    target.productPriceTv = null;
    target.productOnePrl = null;
    target.productOneTypeIconIv = null;
    target.productNumTv = null;
    target.payAmountTipTv = null;
    target.payAmountTv = null;
    target.shippingFeeTv = null;
    target.rewardMecoinNumTv = null;
    target.countTimeTv = null;
    target.leftActionTv = null;
    target.rightActionTv = null;
    target.actionRl = null;
    target.orderListItemLl = null;
    target.orderListRpIv = null;
  }
}
