/*
 * Connects OrderPayActivity's view fields to views found by resource id in the given source. bind
 * creates an InnerUnbinder, and its constructor does all the lookups at once through the Finder.
 * Each lookup is a required one of a fixed view type. unbind later nulls the same fields and drops
 * the target, and it can run only once per binder.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class OrderPayActivity$$ViewBinder<T extends com.teldabex.cn.android.module.order.ui.activity.OrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call returns a fresh unbinder that owns the target until unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.order.ui.activity.OrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * Lookups run in declaration order; the first required view that is missing or has the wrong
     * type stops construction, so later fields stay unset.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is only a description for the Finder to use in its error when the
      // view is absent.
      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      target.promotionsTv = finder.findRequiredViewAsType(source, R.id.promotions_tv, "field 'promotionsTv'", TextView.class);
      target.promotionsLl = finder.findRequiredViewAsType(source, R.id.promotions_ll, "field 'promotionsLl'", LinearLayout.class);
      target.receiverTv = finder.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiverTv'", TextView.class);
      target.telNumTv = finder.findRequiredViewAsType(source, R.id.tel_num_tv, "field 'telNumTv'", TextView.class);
      target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
      target.idcardTv = finder.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", TextView.class);
      target.productListLl = finder.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
      target.cotentSv = finder.findRequiredViewAsType(source, R.id.cotent_sv, "field 'cotentSv'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleBar = null;
      target.promotionsTv = null;
      target.promotionsLl = null;
      target.receiverTv = null;
      target.telNumTv = null;
      target.addressTv = null;
      target.idcardTv = null;
      target.productListLl = null;
      target.cotentSv = null;

      // Dropping the reference releases the activity and arms the already-cleared check.
      this.target = null;
    }
  }
}
