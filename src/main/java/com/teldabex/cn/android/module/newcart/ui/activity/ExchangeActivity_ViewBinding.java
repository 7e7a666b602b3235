/*
 * Connects ExchangeActivity's view fields to views found under a root view, and wires that
 * activity's callbacks to those views. The constructor fills the fields, adds a page-change
 * listener to the pager, and adds debounced click listeners to five views, all of which call
 * target.onClick. unbind undoes all of this: it nulls the target's fields, removes the pager
 * listener and clears the click listeners. The binding can be cleared only once.
 */
package com.teldabex.cn.android.module.newcart.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.brand.ui.view.BrandCardView;
import com.teldabex.cn.android.module.search.ui.view.SearchFilterTopView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private ExchangeActivity activity;

  /**
   * Kept with the listener below so unbind can remove this exact listener instance from the same
   * pager.
   */
  private View contentVpView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * Each clickable view is kept so unbind can clear its listener; this one and toCartView also
   * fill target fields.
   */
  private View toExchangeView;

  private View toCartView;

  private View compositeView;

  private View saleView;

  private View priceView;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.activity = target;

    // Each required lookup fails with an error naming the quoted field if the id is absent or the
    // view is not of the given type.
    target.compositeTv = Utils.findRequiredViewAsType(source, R.id.composite_tv, "field 'compositeTv'", SearchFilterTopView.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", SearchFilterTopView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", SearchFilterTopView.class);
    // Looked up once as a plain View and then cast, so the same view fills the field and gets the
    // listener.
    View viewpager = Utils.findRequiredView(source, R.id.content_vp, "field 'contentVp' and method 'onPageSelected'");
    target.contentVp = Utils.castView(viewpager, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    contentVpView = viewpager;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {

              // The tracing enter and exit calls wrap the forwarded callback and must stay paired
              // around it.
              NBSEventTraceEngine.onPageSelectedEnter(position, this);
              target.onPageSelected(position);
              NBSEventTraceEngine.onPageSelectedExit();

      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) viewpager).addOnPageChangeListener(pageChangeListener);
    target.brandCardView = Utils.findRequiredViewAsType(source, R.id.brand_card_view, "field 'brandCardView'", BrandCardView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.exchange_note_tv, "field 'noteTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.twicePriceTv = Utils.findRequiredViewAsType(source, R.id.twice_exbuy_tv, "field 'twicePriceTv'", TextView.class);
    View view;
    // The local view variable is reused for each click target below; each one is stored in its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'toExchangeTv' and method 'onClick'");
    target.toExchangeTv = Utils.castView(view, R.id.exchange_tv, "field 'toExchangeTv'", TextView.class);
    toExchangeView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five click targets call the same target.onClick, which must tell them apart by view
        // id.
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.to_cart_tv, "field 'toCartTv' and method 'onClick'");
    target.toCartTv = Utils.castView(view, R.id.to_cart_tv, "field 'toCartTv'", TextView.class);
    toCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTotalTitleTv = Utils.findRequiredViewAsType(source, R.id.total_title_tv, "field 'mTotalTitleTv'", TextView.class);
    // These three filter containers only get click handlers; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.composite_fl, "method 'onClick'");
    compositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_fl, "method 'onClick'");
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_fl, "method 'onClick'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.activity;
    // A second unbind fails here instead of calling methods on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields, so the binding counts as unbound from this point.
    this.activity = null;

    target.compositeTv = null;
    target.saleTv = null;
    target.priceTv = null;
    target.contentVp = null;
    target.brandCardView = null;
    target.titleBar = null;
    target.noteTv = null;
    target.totalPriceTv = null;
    target.twicePriceTv = null;
    target.toExchangeTv = null;
    target.rootView = null;
    target.toCartTv = null;
    target.mTotalTitleTv = null;

    ((ViewPager) contentVpView).removeOnPageChangeListener(pageChangeListener);
    // The pager listener is removed first and then dropped, so the pager keeps no reference to the
    // activity through it.
    pageChangeListener = null;
    contentVpView = null;
    // Each click listener is cleared before its view reference is dropped, so no view keeps the
    // activity reachable through a listener.
    toExchangeView.setOnClickListener(null);
    toExchangeView = null;
    toCartView.setOnClickListener(null);
    toCartView = null;
    compositeView.setOnClickListener(null);
    compositeView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    priceView.setOnClickListener(null);
    priceView = null;
  }
}
