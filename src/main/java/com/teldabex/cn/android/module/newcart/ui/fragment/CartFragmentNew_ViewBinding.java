/*
 * Binds the cart fragment's views with Butter Knife. The constructor looks up each required view
 * by id in the given root and stores it in a field of the fragment. It also wires the select-all
 * row and the confirm-order text to the fragment's onClick. The binding keeps the fragment and
 * those two views so that unbind can later clear every field and detach both listeners; unbind can
 * succeed only once.
 */
package com.teldabex.cn.android.module.newcart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class CartFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CartFragmentNew target;

  /**
   * Kept only so unbind can remove the click listener from the select-all row.
   */
  private View cartAllCheckLlView;

  private View confirmOrderTvView;

  /**
   * Must run on the main thread with the inflated root as source. Each lookup throws
   * IllegalStateException naming the field when the id is missing or the view has another type, so
   * the layout has to contain every id below.
   */
  @UiThread
  public CartFragmentNew_ViewBinding(final CartFragmentNew target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.cartAllCheckIv = Utils.findRequiredViewAsType(source, R.id.cart_all_check_iv, "field 'cartAllCheckIv'", ImageView.class);
    View view;
    // The select-all row is both a field and a click source, so it is found untyped first, then
    // cast, and its raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cart_all_check_ll, "field 'cartAllCheckLl' and method 'onClick'");
    target.cartAllCheckLl = Utils.castView(view, R.id.cart_all_check_ll, "field 'cartAllCheckLl'", LinearLayout.class);
    cartAllCheckLlView = view;
    // Butter Knife's debouncing listener ignores back-to-back clicks, then passes the tapped view
    // to the fragment's onClick, which also serves the confirm-order text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.totalPricePrompt = Utils.findRequiredViewAsType(source, R.id.total_price_prompt, "field 'totalPricePrompt'", TextView.class);
    target.cartTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.cart_total_price_tv, "field 'cartTotalPriceTv'", TextView.class);
    target.cartFreightTipsTv = Utils.findRequiredViewAsType(source, R.id.cart_freight_tips_tv, "field 'cartFreightTipsTv'", TextView.class);
    target.cartSelectPriceRl = Utils.findRequiredViewAsType(source, R.id.cart_select_price_rl, "field 'cartSelectPriceRl'", RelativeLayout.class);
    // Same pattern as the select-all row: the confirm-order text gets a field, a stored raw view
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv' and method 'onClick'");
    target.confirmOrderTv = Utils.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'", TextView.class);
    confirmOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gotoCheckoutLl = Utils.findRequiredViewAsType(source, R.id.goto_checkout_ll, "field 'gotoCheckoutLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.stickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'stickyHeaderContainer'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.krNoticeTv = Utils.findRequiredViewAsType(source, R.id.kr_notice_tv, "field 'krNoticeTv'", TextView.class);
  }

  /**
   * Subclasses must call through. A second call throws, since target is nulled before the fields
   * are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CartFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views past the binding's life.
    target.titleBar = null;
    target.cartAllCheckIv = null;
    target.cartAllCheckLl = null;
    target.totalPricePrompt = null;
    target.cartTotalPriceTv = null;
    target.cartFreightTipsTv = null;
    target.cartSelectPriceRl = null;
    target.confirmOrderTv = null;
    target.gotoCheckoutLl = null;
    target.mRecyclerView = null;
    target.stickyHeaderContainer = null;
    target.swipeRefreshLayout = null;
    target.krNoticeTv = null;

    // Listeners are removed last; both views were stored in the constructor, so they are non-null
    // here.
    cartAllCheckLlView.setOnClickListener(null);
    cartAllCheckLlView = null;
    confirmOrderTvView.setOnClickListener(null);
    confirmOrderTvView = null;
  }
}
