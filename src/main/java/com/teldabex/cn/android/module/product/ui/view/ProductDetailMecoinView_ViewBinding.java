/*
 * ButterKnife uses this class to wire ProductDetailMecoinView. Given a source view, the
 * constructor finds the promotion image, the coin text and its container by id and stores them in
 * the target's fields, checking each type. unbind nulls those fields and releases the target.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailMecoinView_ViewBinding implements Unbinder {
  private ProductDetailMecoinView target;

  @UiThread
  public ProductDetailMecoinView_ViewBinding(ProductDetailMecoinView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailMecoinView_ViewBinding(ProductDetailMecoinView target, View source) {
    this.target = target;

    // The single-argument constructor passes the view itself as source, so these ids must come
    // from the layout that the view inflated.
    target.promotionIv = Utils.findRequiredViewAsType(source, R.id.promotion_iv, "field 'promotionIv'", ImageView.class);
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.m_coin_tv, "field 'mCoinTv'", TextView.class);
    target.mCoinFl = Utils.findRequiredViewAsType(source, R.id.m_coin_fl, "field 'mCoinFl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailMecoinView target = this.target;
    // Once cleared, the binding cannot be reused, and a repeat call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionIv = null;
    target.mCoinTv = null;
    target.mCoinFl = null;
  }
}
