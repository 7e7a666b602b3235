/*
 * Binds the order submission screen into the activity: the title bar, scroll view, address blocks,
 * gift and product lists, coupon, total, reward and remind texts, the pay button, and the open and
 * close rows. Six views get a debouncing click listener that forwards to the activity's OnClick.
 * Each of those views is also saved in this object, so unbind can remove its listener after the
 * activity fields are nulled. The what-is-mecoin icon is wired for clicks but has no activity
 * field, so its saved reference is the only handle on it.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  private OrderSubmitActivity target;

  /**
   * Saved clickable views, one for each listener installed in the constructor; unbind detaches and
   * clears all six.
   */
  private View addrInfoLayoutView;
  private View hasNoAddressView;
  private View payBtnView;
  private View rlOpenView;
  private View rlCloseView;
  private View whatIsMecoinView;

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // Uses the window's decor view as the root, which holds these views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target, View source) {
    // Set before the lookups; a missing id throws IllegalStateException and leaves the later
    // fields unset.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.orderScroll = Utils.findRequiredViewAsType(source, R.id.orderScroll, "field 'orderScroll'", ScrollView.class);
    View view;
    // The address block and the no-address block both send clicks to OnClick; the activity tells
    // them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.addrInfoLayout, "field 'addrInfoLayout' and method 'OnClick'");
    target.addrInfoLayout = Utils.castView(view, R.id.addrInfoLayout, "field 'addrInfoLayout'", RelativeLayout.class);
    addrInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The id and field keep the spelling hasNoAdress, while the saved view is named
    // hasNoAddressView.
    view = Utils.findRequiredView(source, R.id.hasNoAdress, "field 'hasNoAdress' and method 'OnClick'");
    target.hasNoAdress = Utils.castView(view, R.id.hasNoAdress, "field 'hasNoAdress'", RelativeLayout.class);
    hasNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.telNumTv = Utils.findRequiredViewAsType(source, R.id.tel_num_tv, "field 'telNumTv'", TextView.class);
    target.addrInfoTv = Utils.findRequiredViewAsType(source, R.id.addr_info_tv, "field 'addrInfoTv'", TextView.class);
    target.idNumberTv = Utils.findRequiredViewAsType(source, R.id.id_number_tv, "field 'idNumberTv'", TextView.class);
    target.giftListLl = Utils.findRequiredViewAsType(source, R.id.gift_list_ll, "field 'giftListLl'", LinearLayout.class);
    target.productListLl = Utils.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
    target.cashCouponTv = Utils.findRequiredViewAsType(source, R.id.cash_coupon_tv, "field 'cashCouponTv'", TextView.class);
    target.actionRl = Utils.findRequiredViewAsType(source, R.id.action_rl, "field 'actionRl'", RelativeLayout.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'OnClick'");
    target.payBtn = Utils.castView(view, R.id.payBtn, "field 'payBtn'", Button.class);
    payBtnView = view;
    // Because the listener debounces, a second tap on the pay button that comes before it
    // re-enables itself on the main thread is dropped rather than passed to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'OnClick'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'OnClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rewardMecoinNumTv = Utils.findRequiredViewAsType(source, R.id.reward_mecoin_num_tv, "field 'rewardMecoinNumTv'", TextView.class);
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remindTv'", TextView.class);
    // Only the method is bound for this icon, so the message text names just OnClick and no cast
    // is done.
    view = Utils.findRequiredView(source, R.id.what_is_mecoin_iv, "method 'OnClick'");
    whatIsMecoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitActivity target = this.target;
    // Rejects a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.orderScroll = null;
    target.addrInfoLayout = null;
    target.hasNoAdress = null;
    target.receiverNameTv = null;
    target.telNumTv = null;
    target.addrInfoTv = null;
    target.idNumberTv = null;
    target.giftListLl = null;
    target.productListLl = null;
    target.cashCouponTv = null;
    target.actionRl = null;
    target.mTotalCostTv = null;
    target.payBtn = null;
    target.rlOpen = null;
    target.rlClose = null;
    target.rewardMecoinNumTv = null;
    target.remindTv = null;

    // Detaching through the saved views is needed because the fields above are now null and the
    // what-is-mecoin icon never had a field.
    addrInfoLayoutView.setOnClickListener(null);
    addrInfoLayoutView = null;
    hasNoAddressView.setOnClickListener(null);
    hasNoAddressView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    whatIsMecoinView.setOnClickListener(null);
    whatIsMecoinView = null;
  }
}
