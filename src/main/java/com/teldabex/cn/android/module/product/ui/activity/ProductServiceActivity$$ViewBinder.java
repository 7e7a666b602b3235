/*
 * Binds the five views of the service page onto the activity's fields and clears them again. bind
 * creates an InnerUnbinder, whose constructor looks up each view by id in the source and assigns
 * it to the target. Its unbind method nulls those same fields, and it may be called only once.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;

public class ProductServiceActivity$$ViewBinder<T extends ProductServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductServiceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of the wrong type throws here instead
      // of leaving a null field.
      target.centerTv = finder.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
      target.distributionContentTv = finder.findRequiredViewAsType(source, R.id.distribution_content_tv, "field 'distributionContentTv'", TextView.class);
      target.distributionLl = finder.findRequiredViewAsType(source, R.id.distribution_ll, "field 'distributionLl'", LinearLayout.class);
      target.serviceContentTv = finder.findRequiredViewAsType(source, R.id.service_content_tv, "field 'serviceContentTv'", TextView.class);
      target.serviceLl = finder.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.centerTv = null;
      target.distributionContentTv = null;
      target.distributionLl = null;
      target.serviceContentTv = null;
      target.serviceLl = null;

      // Clearing target drops this unbinder's reference to the activity.
      this.target = null;
    }
  }
}
