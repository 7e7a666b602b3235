/*
 * Connects MineFragment's fields to views in the inflated layout and routes taps to the fragment's
 * onClick. The constructor first assigns every field through Utils.findRequiredViewAsType. It then
 * looks up each id in CLICK_IDS and gives it one shared debouncing listener. unbind reverses both
 * steps and can run only once. Several ids, such as avatar_fiv and mecoin_ll, are both a bound
 * field and a click target, and are simply looked up twice.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.MaterialProgressBar;
import com.teldabex.cn.android.module.user.ui.view.MenuItemLayout;
import com.teldabex.cn.android.module.user.ui.view.MenuOrderItemLayout;
import com.teldabex.cn.android.module.user.ui.view.MessageTipView;
import com.teldabex.cn.android.widget.RingProgressBar;

/**
 * Binds MineFragment's header, counters and menu rows (ButterKnife.bind in onCreateView). All the
 * clickable views share the fragment's single onClick, which switches on the view id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Ids whose views call target.onClick. The constructor and unbind walk this array by index
   * together with clickViews, so making another view clickable means adding its id here.
   */
  private static final int[] CLICK_IDS = {R.id.avatar_fiv, R.id.coupon_mailfareless_num_tv, R.id.collect_num_tv, R.id.pending_order_layout, R.id.shipment_order_layout, R.id.complete_order_layout, R.id.refund_layout, R.id.address_layout, R.id.mecoin_layout, R.id.customer_service_layout, R.id.invite_layout, R.id.un_comment_layout, R.id.indiana_layout, R.id.feedback_layout, R.id.about_info_layout, R.id.update_layout, R.id.all_order_layout, R.id.coupon_ll, R.id.coupon_mailfareless_ll, R.id.collect_ll, R.id.setting_iv, R.id.user_name_ll, R.id.level_iv, R.id.sign_in_tv, R.id.avatar_fiv_unknown, R.id.mecoin_ll};

  /**
   * The bound fragment; unbind sets it to null, which also marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Runs parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i], kept so unbind can
   * detach the listener from exactly those views.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  /**
   * source is the root of the layout, and every lookup below searches under it. The layout must
   * contain every id used here, or binding fails at the first missing one.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.avatarFiv = Utils.findRequiredViewAsType(source, R.id.avatar_fiv, "field 'avatarFiv'", FrescoImageView.class);
    target.avatarFivUnknown = Utils.findRequiredViewAsType(source, R.id.avatar_fiv_unknown, "field 'avatarFivUnknown'", FrescoImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.userNameLl = Utils.findRequiredViewAsType(source, R.id.user_name_ll, "field 'userNameLl'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mecoinLl = Utils.findRequiredViewAsType(source, R.id.mecoin_ll, "field 'mecoinLl'", LinearLayout.class);
    target.couponNumTv = Utils.findRequiredViewAsType(source, R.id.coupon_num_tv, "field 'couponNumTv'", TextView.class);
    // The field name couponmailfareless_ll is used as it stands, both in the fragment and in the
    // error text.
    target.couponmailfareless_ll = Utils.findRequiredViewAsType(source, R.id.coupon_mailfareless_ll, "field 'couponmailfareless_ll'", LinearLayout.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.collectLl = Utils.findRequiredViewAsType(source, R.id.collect_ll, "field 'collectLl'", LinearLayout.class);
    target.mecoinNumTv = Utils.findRequiredViewAsType(source, R.id.mecoin_num_tv, "field 'mecoinNumTv'", TextView.class);
    target.couponMailfarelessNumTv = Utils.findRequiredViewAsType(source, R.id.coupon_mailfareless_num_tv, "field 'couponMailfarelessNumTv'", TextView.class);
    target.collectNumTv = Utils.findRequiredViewAsType(source, R.id.collect_num_tv, "field 'collectNumTv'", TextView.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.sign_in_tv, "field 'signInTv'", TextView.class);
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    target.allOrderLayout = Utils.findRequiredViewAsType(source, R.id.all_order_layout, "field 'allOrderLayout'", MenuItemLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", MenuItemLayout.class);
    target.indianaLayout = Utils.findRequiredViewAsType(source, R.id.indiana_layout, "field 'indianaLayout'", MenuItemLayout.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", MenuItemLayout.class);
    target.mecoinLayout = Utils.findRequiredViewAsType(source, R.id.mecoin_layout, "field 'mecoinLayout'", MenuItemLayout.class);
    target.customerServiceLayout = Utils.findRequiredViewAsType(source, R.id.customer_service_layout, "field 'customerServiceLayout'", MenuItemLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", MenuItemLayout.class);
    target.aboutInfoLayout = Utils.findRequiredViewAsType(source, R.id.about_info_layout, "field 'aboutInfoLayout'", MenuItemLayout.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", MenuItemLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loadingPb'", MaterialProgressBar.class);
    // These five order rows are MenuOrderItemLayout, unlike the MenuItemLayout rows above, so the
    // layout must use that class for them.
    target.pendingOrderLayout = Utils.findRequiredViewAsType(source, R.id.pending_order_layout, "field 'pendingOrderLayout'", MenuOrderItemLayout.class);
    target.shipmentOrderLayout = Utils.findRequiredViewAsType(source, R.id.shipment_order_layout, "field 'shipmentOrderLayout'", MenuOrderItemLayout.class);
    target.refundLayout = Utils.findRequiredViewAsType(source, R.id.refund_layout, "field 'refundLayout'", MenuOrderItemLayout.class);
    target.completeOrderLayout = Utils.findRequiredViewAsType(source, R.id.complete_order_layout, "field 'completeOrderLayout'", MenuOrderItemLayout.class);
    target.unCommentLayout = Utils.findRequiredViewAsType(source, R.id.un_comment_layout, "field 'unCommentLayout'", MenuOrderItemLayout.class);
    target.userNameFl = Utils.findRequiredViewAsType(source, R.id.user_name_fl, "field 'userNameFl'", FrameLayout.class);
    target.messageTipView = Utils.findRequiredViewAsType(source, R.id.message_tip_view, "field 'messageTipView'", MessageTipView.class);
    target.mAvatarBgFrescoIv = Utils.findRequiredViewAsType(source, R.id.avatar_bg_fresco_iv, "field 'mAvatarBgFrescoIv'", FitFrescoImageView.class);
    target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.ring_progress_bar, "field 'mRingProgressBar'", RingProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", TextView.class);
    // One listener instance serves every click view. ButterKnife's DebouncingOnClickListener drops
    // any further click until a reset it posts has run, so a rapid double tap reaches onClick only
    // once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view through lets onClick switch on v.getId() to tell the rows apart.
        target.onClick(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // findRequiredView checks only that the view is present, not its type; the message names
      // onClick as the binding that needed the view.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first sets the flag that the check above reads on any later call.
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the layout being
    // released.
    target.avatarFiv = null;
    target.avatarFivUnknown = null;
    target.userNameTv = null;
    target.levelIv = null;
    target.userNameLl = null;
    target.toolbar = null;
    target.toolbarTitleTv = null;
    target.collapsingToolbarLayout = null;
    target.mecoinLl = null;
    target.couponNumTv = null;
    target.couponmailfareless_ll = null;
    target.couponLl = null;
    target.collectLl = null;
    target.mecoinNumTv = null;
    target.couponMailfarelessNumTv = null;
    target.collectNumTv = null;
    target.signInTv = null;
    target.settingIv = null;
    target.allOrderLayout = null;
    target.addressLayout = null;
    target.indianaLayout = null;
    target.inviteLayout = null;
    target.mecoinLayout = null;
    target.customerServiceLayout = null;
    target.feedbackLayout = null;
    target.aboutInfoLayout = null;
    target.updateLayout = null;
    target.appBarLayout = null;
    target.loadingPb = null;
    target.pendingOrderLayout = null;
    target.shipmentOrderLayout = null;
    target.refundLayout = null;
    target.completeOrderLayout = null;
    target.unCommentLayout = null;
    target.userNameFl = null;
    target.messageTipView = null;
    target.mAvatarBgFrescoIv = null;
    target.mRingProgressBar = null;
    target.mProgressTv = null;

    // Removing the listener matters because it captures target; otherwise a view still held
    // elsewhere could keep reaching the fragment's onClick.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
