package com.teldabex.cn.android.module.search.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.widget.ClearableEditText;

/**
 * Binds NewSearchResultActivity's views, click handlers, colors and drawables. unbind releases them
 * so the views no longer reach the activity.
 */
public class NewSearchResultActivity_ViewBinding implements Unbinder {
  private NewSearchResultActivity target;

  private View backView;

  private View cancleView;

  private View bySynthesizeRlView;

  private View byPriceRlView;

  @UiThread
  public NewSearchResultActivity_ViewBinding(NewSearchResultActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchResultActivity_ViewBinding(final NewSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove this view's listener.
    backView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself, so a quick double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", ClearableEditText.class);
    target.bySynthesizeTipTv = Utils.findRequiredViewAsType(source, R.id.by_synthesize_tip_tv, "field 'bySynthesizeTipTv'", TextView.class);
    target.bySynthesizeIndicatorIv = Utils.findRequiredViewAsType(source, R.id.by_synthesize_indicator_iv, "field 'bySynthesizeIndicatorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.by_synthesize_rl, "field 'bySynthesizeRl' and method 'onClick'");
    target.bySynthesizeRl = Utils.castView(view, R.id.by_synthesize_rl, "field 'bySynthesizeRl'", RelativeLayout.class);
    bySynthesizeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.byPriceTipTv = Utils.findRequiredViewAsType(source, R.id.by_price_tip_tv, "field 'byPriceTipTv'", TextView.class);
    target.byPriceIndicatorIv = Utils.findRequiredViewAsType(source, R.id.by_price_indicator_iv, "field 'byPriceIndicatorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.by_price_rl, "field 'byPriceRl' and method 'onClick'");
    target.byPriceRl = Utils.castView(view, R.id.by_price_rl, "field 'byPriceRl'", RelativeLayout.class);
    byPriceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sortLl = Utils.findRequiredViewAsType(source, R.id.sort_ll, "field 'sortLl'", LinearLayout.class);
    target.productRv = Utils.findRequiredViewAsType(source, R.id.product_rv, "field 'productRv'", RecyclerViewFinal.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
    // Colors and drawables are read once from the layout's context. unbind leaves these fields
    // set.
    Context context = source.getContext();
    target.textSelectColor = ContextCompat.getColor(context, R.color.main_red);
    target.textUnselectColor = ContextCompat.getColor(context, R.color.color_666666);
    target.descUnlight = ContextCompat.getDrawable(context, R.mipmap.desc_unlight);
    target.ascUnlight = ContextCompat.getDrawable(context, R.mipmap.asc_unlight);
    target.descLight = ContextCompat.getDrawable(context, R.mipmap.desc_light);
    target.ascLight = ContextCompat.getDrawable(context, R.mipmap.asc_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchResultActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.cancle = null;
    target.titleTv = null;
    target.searchEt = null;
    target.bySynthesizeTipTv = null;
    target.bySynthesizeIndicatorIv = null;
    target.bySynthesizeRl = null;
    target.byPriceTipTv = null;
    target.byPriceIndicatorIv = null;
    target.byPriceRl = null;
    target.sortLl = null;
    target.productRv = null;
    target.refreshLayout = null;

    // The listeners capture target, so they are removed to stop the views from holding the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    bySynthesizeRlView.setOnClickListener(null);
    bySynthesizeRlView = null;
    byPriceRlView.setOnClickListener(null);
    byPriceRlView = null;
  }
}
