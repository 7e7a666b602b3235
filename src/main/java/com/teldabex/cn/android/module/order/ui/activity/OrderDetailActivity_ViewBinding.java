/*
 * Wires the order detail screen's views into the activity. The constructor looks up every field by
 * id under the given root. For the confirm, right-hand, share and cancel views it also installs a
 * click listener that forwards to the activity's onClick. Those four views are kept in this object
 * as well as in the activity, because unbind nulls the activity fields first and then still needs
 * the views to remove their listeners. A missing id or a view of the wrong type stops binding with
 * an IllegalStateException, and unbind may run only once per binding.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Clickable views held here so that unbind can detach their listeners after the matching
   * activity fields are already null; each is set in the constructor and cleared in unbind.
   */
  private View confirmOrderView;
  private View rightView;
  private View shareRedPacketsView;
  private View cancelOrderView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The one-argument form searches the activity's decor view, so it works only once the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Stored before any lookup, so if a lookup throws, target is set but the activity's fields are
    // filled only up to the failing one.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the stated class; the quoted
    // text names the field in the exception message when the id is missing or the view has another
    // type.
    target.orderWarehouseLl = Utils.findRequiredViewAsType(source, R.id.order_warehouse_ll, "field 'orderWarehouseLl'", LinearLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.idNumberTv = Utils.findRequiredViewAsType(source, R.id.id_number_tv, "field 'idNumberTv'", TextView.class);
    target.favorableTv = Utils.findRequiredViewAsType(source, R.id.favorable_tv, "field 'favorableTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.cashCouponTv = Utils.findRequiredViewAsType(source, R.id.cash_coupon_tv, "field 'cashCouponTv'", TextView.class);
    target.freightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'freightTv'", TextView.class);
    target.priceTotalTv = Utils.findRequiredViewAsType(source, R.id.price_total_tv, "field 'priceTotalTv'", TextView.class);
    target.favorableLl = Utils.findRequiredViewAsType(source, R.id.favorable_ll, "field 'favorableLl'", RelativeLayout.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", RelativeLayout.class);
    target.cashCouponLl = Utils.findRequiredViewAsType(source, R.id.cash_coupon_ll, "field 'cashCouponLl'", RelativeLayout.class);
    target.freightLl = Utils.findRequiredViewAsType(source, R.id.freight_ll, "field 'freightLl'", RelativeLayout.class);
    target.priceTotalLl = Utils.findRequiredViewAsType(source, R.id.price_total_ll, "field 'priceTotalLl'", RelativeLayout.class);
    target.buyAgainTv = Utils.findRequiredViewAsType(source, R.id.buy_again_tv, "field 'buyAgainTv'", ShapeTextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", ShapeTextView.class);
    target.mLogisticsStatusTv = Utils.findRequiredViewAsType(source, R.id.logistics_status_tv, "field 'mLogisticsStatusTv'", ShapeTextView.class);
    // One local is reused for the four clickable views: each is found as a plain View, cast into
    // its field, saved here, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv' and method 'onClick'");
    // castView takes the id only for its error message; the object put in confirmOrderTv is the
    // same view saved in confirmOrderView.
    target.confirmOrderTv = Utils.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'", ShapeTextView.class);
    confirmOrderView = view;
    // The debouncing listener ignores a further click that arrives before it re-enables itself on
    // the main thread, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick with the clicked view, so the activity tells
        // them apart by that view, for example by its id.
        target.onClick(v);
      }
    });
    target.statusPaidLl = Utils.findRequiredViewAsType(source, R.id.status_paid_ll, "field 'statusPaidLl'", LinearLayout.class);
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
    // Bound the same way as confirmOrderTv, but the field type here is a plain TextView rather
    // than ShapeTextView.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderInfoGroup = Utils.findRequiredViewAsType(source, R.id.order_info_group, "field 'orderInfoGroup'", LinearLayout.class);
    target.operationll = Utils.findRequiredViewAsType(source, R.id.operation_ll, "field 'operationll'", LinearLayout.class);
    target.orderDetailAmountLl = Utils.findRequiredViewAsType(source, R.id.order_detail_amount_ll, "field 'orderDetailAmountLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_red_packets_iv, "field 'shareRedPacketsIv' and method 'onClick'");
    target.shareRedPacketsIv = Utils.castView(view, R.id.share_red_packets_iv, "field 'shareRedPacketsIv'", ImageView.class);
    shareRedPacketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rewardMecoinNumTv = Utils.findRequiredViewAsType(source, R.id.reward_mecoin_num_tv, "field 'rewardMecoinNumTv'", TextView.class);
    target.rewardMecoinNumLl = Utils.findRequiredViewAsType(source, R.id.reward_mecoin_num_ll, "field 'rewardMecoinNumLl'", RelativeLayout.class);
    target.productTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.product_total_amount_tv, "field 'productTotalAmountTv'", TextView.class);
    target.promoTv = Utils.findRequiredViewAsType(source, R.id.promo_tv, "field 'promoTv'", TextView.class);
    target.promoLl = Utils.findRequiredViewAsType(source, R.id.promo_ll, "field 'promoLl'", RelativeLayout.class);
    target.orderDetailStatusTv = Utils.findRequiredViewAsType(source, R.id.order_detail_status_tv, "field 'orderDetailStatusTv'", TextView.class);
    target.statusInfo = Utils.findRequiredViewAsType(source, R.id.status_info, "field 'statusInfo'", TextView.class);
    // The presale stub is bound as a ViewStub, so it must still be in the hierarchy when this
    // lookup runs.
    target.presaleContentViewStub = Utils.findRequiredViewAsType(source, R.id.presale_content_viewStub, "field 'presaleContentViewStub'", ViewStub.class);
    // The field is named mCancelOrderTv although the id is cancel_order_tv; the message text uses
    // the field name.
    view = Utils.findRequiredView(source, R.id.cancel_order_tv, "field 'mCancelOrderTv' and method 'onClick'");
    target.mCancelOrderTv = Utils.castView(view, R.id.cancel_order_tv, "field 'mCancelOrderTv'", ShapeTextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mOrderInfoRl = Utils.findRequiredViewAsType(source, R.id.order_info_rl, "field 'mOrderInfoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind and reading them afterwards gives null.
    target.orderWarehouseLl = null;
    target.userNameTv = null;
    target.phoneNumberTv = null;
    target.orderAddressTv = null;
    target.idNumberTv = null;
    target.favorableTv = null;
    target.couponTv = null;
    target.cashCouponTv = null;
    target.freightTv = null;
    target.priceTotalTv = null;
    target.favorableLl = null;
    target.couponLl = null;
    target.cashCouponLl = null;
    target.freightLl = null;
    target.priceTotalLl = null;
    target.buyAgainTv = null;
    target.commentTv = null;
    target.mLogisticsStatusTv = null;
    target.confirmOrderTv = null;
    target.statusPaidLl = null;
    target.centerTv = null;
    target.rightTv = null;
    target.orderInfoGroup = null;
    target.operationll = null;
    target.orderDetailAmountLl = null;
    target.shareRedPacketsIv = null;
    target.rewardMecoinNumTv = null;
    target.rewardMecoinNumLl = null;
    target.productTotalAmountTv = null;
    target.promoTv = null;
    target.promoLl = null;
    target.orderDetailStatusTv = null;
    target.statusInfo = null;
    target.presaleContentViewStub = null;
    target.mCancelOrderTv = null;
    target.mArrowIv = null;
    target.mOrderInfoRl = null;

    // Listeners are removed through the saved views because the target fields above are already
    // null; this stops the anonymous listeners, which capture the activity, from calling onClick
    // after unbind.
    confirmOrderView.setOnClickListener(null);
    confirmOrderView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    shareRedPacketsView.setOnClickListener(null);
    shareRedPacketsView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
  }
}
