/*
 * Connects ReturnProductDetailActivity to its inflated layout. The constructor looks up every view
 * by resource id and assigns it to the matching activity field. It also routes clicks on three of
 * those views to the activity's single onClick method. unbind reverses this: it nulls each field
 * and detaches those listeners. Binding must happen after the activity's content view is set, and
 * unbind may run once; a second call throws.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ReturnProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null before doing anything else, so this field
   * doubles as the "already cleared" flag.
   */
  private ReturnProductDetailActivity target;

  /**
   * Keeps each clickable view even though the activity also holds it, because unbind nulls the
   * activity fields first and still needs these references to remove the listeners.
   */
  private View returnExplanationIvView;
  private View returnExplanationTvView;
  private View showMoreView;

  @UiThread
  public ReturnProductDetailActivity_ViewBinding(ReturnProductDetailActivity target) {
    // Searches the whole window's decor view, so any id anywhere in the activity's hierarchy is
    // found; the layout must already be inflated or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnProductDetailActivity_ViewBinding(final ReturnProductDetailActivity target,
      View source) {
    // Stored first so unbind can later reach the same activity instance.
    this.target = target;

    // A scratch reference reused for each clickable view: it holds the raw View long enough to
    // cast it, remember it and attach a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change shows up at binding time rather than as a
    // later NullPointerException.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mReturnOrderNumber = Utils.findRequiredViewAsType(source, R.id.return_order_number, "field 'mReturnOrderNumber'", TextView.class);
    target.mReturnStatus = Utils.findRequiredViewAsType(source, R.id.return_status, "field 'mReturnStatus'", TextView.class);
    target.mReturnSubmitDetail = Utils.findRequiredViewAsType(source, R.id.return_submit_detail, "field 'mReturnSubmitDetail'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", FrescoImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'mProductPriceTv'", TextView.class);
    target.mProductCountTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'mProductCountTv'", TextView.class);
    target.mReturnNumber = Utils.findRequiredViewAsType(source, R.id.return_number, "field 'mReturnNumber'", TextView.class);
    target.mReturnReason = Utils.findRequiredViewAsType(source, R.id.return_reason, "field 'mReturnReason'", TextView.class);
    // Lookup and cast are done in two steps here, unlike the plain fields, because the untyped
    // View is also needed for the field below and for the listener; the message names both the
    // field and the method so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.return_explanation_iv, "field 'mReturnExplanationIv' and method 'onClick'");
    target.mReturnExplanationIv = Utils.castView(view, R.id.return_explanation_iv, "field 'mReturnExplanationIv'", ImageView.class);
    returnExplanationIvView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, which keeps a fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three clickable views calls the same onClick with the tapped view, so the
        // activity has to tell them apart by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    // Same lookup, cast and listener pattern as the explanation icon, ending in the same onClick.
    view = Utils.findRequiredView(source, R.id.return_explanation_tv, "field 'mReturnExplanationTv' and method 'onClick'");
    target.mReturnExplanationTv = Utils.castView(view, R.id.return_explanation_tv, "field 'mReturnExplanationTv'", TextView.class);
    returnExplanationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mOtherPrice = Utils.findRequiredViewAsType(source, R.id.other_price, "field 'mOtherPrice'", TextView.class);
    target.mAddReturnExpress = Utils.findRequiredViewAsType(source, R.id.add_return_express, "field 'mAddReturnExpress'", ShapeTextView.class);
    target.mCancelApplication = Utils.findRequiredViewAsType(source, R.id.cancel_application, "field 'mCancelApplication'", ShapeTextView.class);
    // Third and last view that gets a click listener; the views bound after it are display-only.
    view = Utils.findRequiredView(source, R.id.show_more, "field 'mShowMore' and method 'onClick'");
    target.mShowMore = Utils.castView(view, R.id.show_more, "field 'mShowMore'", TextView.class);
    showMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on every lookup is a plain typed assignment with no listener, so none of these
    // views needs a reference kept in this class.
    target.mMoreLl = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'mMoreLl'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTime'", TextView.class);
    target.mReturnExplanation = Utils.findRequiredViewAsType(source, R.id.return_explanation, "field 'mReturnExplanation'", TextView.class);
    target.mReturnImageLl = Utils.findRequiredViewAsType(source, R.id.return_image_ll, "field 'mReturnImageLl'", LinearLayout.class);
    target.mReturnPayMeBean = Utils.findRequiredViewAsType(source, R.id.return_pay_me_bean, "field 'mReturnPayMeBean'", TextView.class);
    target.mGetMeBean = Utils.findRequiredViewAsType(source, R.id.get_me_bean, "field 'mGetMeBean'", TextView.class);
    target.mReturnPrice = Utils.findRequiredViewAsType(source, R.id.return_price, "field 'mReturnPrice'", TextView.class);
    target.mReturnProcessLl = Utils.findRequiredViewAsType(source, R.id.return_process_ll, "field 'mReturnProcessLl'", LinearLayout.class);
    target.mReturnAddress = Utils.findRequiredViewAsType(source, R.id.return_address, "field 'mReturnAddress'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mExpressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'mExpressName'", TextView.class);
    target.mExpressNumber = Utils.findRequiredViewAsType(source, R.id.express_number, "field 'mExpressNumber'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.returnOrDeductMeBean = Utils.findRequiredViewAsType(source, R.id.return_or_deduct_me_bean, "field 'returnOrDeductMeBean'", TextView.class);
    target.deductMeBean = Utils.findRequiredViewAsType(source, R.id.deduct_me_bean, "field 'deductMeBean'", TextView.class);
    target.mBtnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'mBtnLl'", RelativeLayout.class);
    target.mPriceRl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'mPriceRl'", RelativeLayout.class);
    target.mOtherPriceRl = Utils.findRequiredViewAsType(source, R.id.other_price_rl, "field 'mOtherPriceRl'", RelativeLayout.class);
    target.mReturnPayMeBeanRl = Utils.findRequiredViewAsType(source, R.id.return_pay_me_bean_rl, "field 'mReturnPayMeBeanRl'", RelativeLayout.class);
    target.mGetMeBeanRl = Utils.findRequiredViewAsType(source, R.id.get_me_bean_rl, "field 'mGetMeBeanRl'", RelativeLayout.class);
  }

  /**
   * May be called once: it clears the target reference first, then every activity field, then the
   * three listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReturnProductDetailActivity target = this.target;
    // A second call finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer references views from
    // this layout.
    target.mTitleBar = null;
    target.mReturnOrderNumber = null;
    target.mReturnStatus = null;
    target.mReturnSubmitDetail = null;
    target.mProductImage = null;
    target.mProductName = null;
    target.mProductPriceTv = null;
    target.mProductCountTv = null;
    target.mReturnNumber = null;
    target.mReturnReason = null;
    target.mReturnExplanationIv = null;
    target.mReturnExplanationTv = null;
    target.mPrice = null;
    target.mOtherPrice = null;
    target.mAddReturnExpress = null;
    target.mCancelApplication = null;
    target.mShowMore = null;
    target.mMoreLl = null;
    target.statusIv = null;
    target.mApplyTime = null;
    target.mReturnExplanation = null;
    target.mReturnImageLl = null;
    target.mReturnPayMeBean = null;
    target.mGetMeBean = null;
    target.mReturnPrice = null;
    target.mReturnProcessLl = null;
    target.mReturnAddress = null;
    target.mTel = null;
    target.mName = null;
    target.mExpressName = null;
    target.mExpressNumber = null;
    target.mDescription = null;
    target.returnOrDeductMeBean = null;
    target.deductMeBean = null;
    target.mBtnLl = null;
    target.mPriceRl = null;
    target.mOtherPriceRl = null;
    target.mReturnPayMeBeanRl = null;
    target.mGetMeBeanRl = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable; these fields are nulled only after use because they are the only remaining path
    // to those views.
    returnExplanationIvView.setOnClickListener(null);
    returnExplanationIvView = null;
    returnExplanationTvView.setOnClickListener(null);
    returnExplanationTvView = null;
    showMoreView.setOnClickListener(null);
    showMoreView = null;
  }
}
