/*
 * Copies views from a source into the fields of a ProductListOfOrderActivity, and later clears
 * them. bind passes the finder, target and source to InnerUnbinder. Its constructor looks up each
 * view by id and casts it to the field's type. unbind nulls the same fields. It can run only once
 * per binding, because a second call finds target null and throws.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class ProductListOfOrderActivity$$ViewBinder<T extends ProductListOfOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductListOfOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent from the source or the view is not of the
      // given class, and the quoted field text names the field in that failure's message.
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
      target.warehouseTv = finder.findRequiredViewAsType(source, R.id.warehouse_tv, "field 'warehouseTv'", TextView.class);
      target.promotionsTypeTv = finder.findRequiredViewAsType(source, R.id.promotions_type_tv, "field 'promotionsTypeTv'", TextView.class);
      target.promotionsLl = finder.findRequiredViewAsType(source, R.id.promotions_ll, "field 'promotionsLl'", LinearLayout.class);
      target.productNumTv = finder.findRequiredViewAsType(source, R.id.product_num_tv, "field 'productNumTv'", TextView.class);
      target.productListLl = finder.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
      target.totalPriceTv = finder.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
      target.supplyTv = finder.findRequiredViewAsType(source, R.id.supply_tv, "field 'supplyTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a repeated call comes here and throws instead
      // of nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleBar = null;
      target.warehouseTv = null;
      target.promotionsTypeTv = null;
      target.promotionsLl = null;
      target.productNumTv = null;
      target.productListLl = null;
      target.totalPriceTv = null;
      target.supplyTv = null;

      // Dropping the reference lets the activity be released and marks this binding as spent.
      this.target = null;
    }
  }
}
