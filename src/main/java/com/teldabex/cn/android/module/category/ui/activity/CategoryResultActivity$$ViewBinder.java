/*
 * Binds CategoryResultActivity's views, click handlers, sort-arrow drawables and tab colors
 * through ButterKnife's Finder, and later detaches them. bind reads the Resources and Theme from
 * the source's context and passes them to InnerUnbinder, whose constructor does every lookup and
 * writes the results straight into the activity's package-visible fields. The back, cancel,
 * synthesize-tab and price-tab views get debounced listeners that all forward to the activity's
 * single onClick. The unbinder keeps its own references to those four views so that unbind can
 * remove their listeners, and unbind may run only once.
 */
package com.teldabex.cn.android.module.category.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.widget.ClearableEditText;

public class CategoryResultActivity$$ViewBinder<T extends CategoryResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Resources and theme are taken once from the source's context, so the drawables and colors
    // below resolve against that context's theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Owns the bound target and the four clickable views until unbind runs; a null target marks it
   * as already used.
   */
  protected static class InnerUnbinder<T extends CategoryResultActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear the listener; the activity's own back field is nulled
     * separately.
     */
    private View backView;

    private View cancleView;

    private View bySynthesizeRlView;

    private View byPriceRlView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // findRequiredView fails with this description when the id is not in the layout, so a
      // renamed or removed id stops binding at once rather than leaving a null field.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
      backView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Each of the four listeners calls the same onClick, which tells the views apart by id.
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
      target.cancle = (TextView) finder.castView(view, R.id.cancle, "field 'cancle'");
      cancleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Views with no click handler need no extra reference, because unbind only has to null the
      // activity's field.
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.searchEt = finder.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", ClearableEditText.class);
      target.bySynthesizeTipTv = finder.findRequiredViewAsType(source, R.id.by_synthesize_tip_tv, "field 'bySynthesizeTipTv'", TextView.class);
      target.bySynthesizeIndicatorIv = finder.findRequiredViewAsType(source, R.id.by_synthesize_indicator_iv, "field 'bySynthesizeIndicatorIv'", ImageView.class);
      view = finder.findRequiredView(source, R.id.by_synthesize_rl, "field 'bySynthesizeRl' and method 'onClick'");
      target.bySynthesizeRl = (RelativeLayout) finder.castView(view, R.id.by_synthesize_rl, "field 'bySynthesizeRl'");
      bySynthesizeRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.byPriceTipTv = finder.findRequiredViewAsType(source, R.id.by_price_tip_tv, "field 'byPriceTipTv'", TextView.class);
      target.byPriceIndicatorIv = finder.findRequiredViewAsType(source, R.id.by_price_indicator_iv, "field 'byPriceIndicatorIv'", ImageView.class);
      view = finder.findRequiredView(source, R.id.by_price_rl, "field 'byPriceRl' and method 'onClick'");
      target.byPriceRl = (RelativeLayout) finder.castView(view, R.id.by_price_rl, "field 'byPriceRl'");
      byPriceRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.sortLl = finder.findRequiredViewAsType(source, R.id.sort_ll, "field 'sortLl'", LinearLayout.class);
      target.productRv = finder.findRequiredViewAsType(source, R.id.product_rv, "field 'productRv'", RecyclerViewFinal.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
      // Drawables and colors are set once here, and unbind leaves them on the activity; only view
      // fields are cleared.
      target.descUnlight = Utils.getDrawable(res, theme, R.mipmap.desc_unlight);
      target.ascUnlight = Utils.getDrawable(res, theme, R.mipmap.asc_unlight);
      target.descLight = Utils.getDrawable(res, theme, R.mipmap.desc_light);
      target.ascLight = Utils.getDrawable(res, theme, R.mipmap.asc_light);
      target.textSelectColor = Utils.getColor(res, theme, R.color.main_red);
      target.textUnselectColor = Utils.getColor(res, theme, R.color.color_666666);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Removing the listeners stops the retained views from forwarding clicks to the activity
      // after unbinding.
      backView.setOnClickListener(null);
      backView = null;
      cancleView.setOnClickListener(null);
      cancleView = null;
      bySynthesizeRlView.setOnClickListener(null);
      bySynthesizeRlView = null;
      byPriceRlView.setOnClickListener(null);
      byPriceRlView = null;

      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
