/*
 * Connects NewSearchResultActivity to its layout through ButterKnife. Views are looked up by id
 * and cast into the activity's fields, and theme-aware drawables and colors are resolved into its
 * resource fields. The back, cancel, composite-sort and price-sort views get debounced click
 * listeners that all call the activity's single onClick. bind gathers the context, resources and
 * theme from the source and passes them to InnerUnbinder, whose constructor does the binding and
 * whose unbind undoes it once. Binding has to happen before the activity's init methods read any
 * of these fields.
 */
package com.teldabex.cn.android.module.search.ui.activity;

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

public class NewSearchResultActivity$$ViewBinder<T extends NewSearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources and theme come from the source's context, so drawables and colors resolve against
    // the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Holds the bound target plus each clickable view so unbind can detach their listeners. A null
   * target marks the binding as already cleared.
   */
  protected static class InnerUnbinder<T extends NewSearchResultActivity> implements Unbinder {
    protected T target;

    /**
     * view2131558581 and the three fields below keep the back, cancel, composite-sort and
     * price-sort views in that order, as assigned in the constructor.
     */
    private View view2131558581;

    private View view2131558597;

    private View view2131558601;

    private View view2131558604;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the layout, and the text names the
      // field and method for that error.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      // castView checks the found view against the field's type, here ImageView, with the same
      // kind of error text.
      target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
      view2131558581 = view;
      // DebouncingOnClickListener drops quick repeat clicks before calling doClick. All four
      // listeners go to one onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
      target.cancle = (TextView) finder.castView(view, R.id.cancle, "field 'cancle'");
      view2131558597 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are found and cast in one step.
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.searchEt = finder.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", ClearableEditText.class);
      target.bySynthesizeTipTv = finder.findRequiredViewAsType(source, R.id.by_synthesize_tip_tv, "field 'bySynthesizeTipTv'", TextView.class);
      target.bySynthesizeIndicatorIv = finder.findRequiredViewAsType(source, R.id.by_synthesize_indicator_iv, "field 'bySynthesizeIndicatorIv'", ImageView.class);
      view = finder.findRequiredView(source, R.id.by_synthesize_rl, "field 'bySynthesizeRl' and method 'onClick'");
      target.bySynthesizeRl = (RelativeLayout) finder.castView(view, R.id.by_synthesize_rl, "field 'bySynthesizeRl'");
      view2131558601 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.byPriceTipTv = finder.findRequiredViewAsType(source, R.id.by_price_tip_tv, "field 'byPriceTipTv'", TextView.class);
      target.byPriceIndicatorIv = finder.findRequiredViewAsType(source, R.id.by_price_indicator_iv, "field 'byPriceIndicatorIv'", ImageView.class);
      view = finder.findRequiredView(source, R.id.by_price_rl, "field 'byPriceRl' and method 'onClick'");
      target.byPriceRl = (RelativeLayout) finder.castView(view, R.id.by_price_rl, "field 'byPriceRl'");
      view2131558604 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sortLl = finder.findRequiredViewAsType(source, R.id.sort_ll, "field 'sortLl'", LinearLayout.class);
      target.productRv = finder.findRequiredViewAsType(source, R.id.product_rv, "field 'productRv'", RecyclerViewFinal.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
      // Drawables and colors are resolved once against the theme, and unbind leaves them set.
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
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the activity's references to the layout's views.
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

      // Removing each listener breaks that view's link back to target through its anonymous
      // listener.
      view2131558581.setOnClickListener(null);
      view2131558581 = null;
      view2131558597.setOnClickListener(null);
      view2131558597 = null;
      view2131558601.setOnClickListener(null);
      view2131558601 = null;
      view2131558604.setOnClickListener(null);
      view2131558604 = null;

      // Marks the binding as cleared for the check at the top.
      this.target = null;
    }
  }
}
