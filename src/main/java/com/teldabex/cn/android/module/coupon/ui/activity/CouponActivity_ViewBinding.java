/*
 * Looks up each view the coupon screen needs from the source, stores it in the activity's fields
 * and routes clicks on the three tab views to the activity's onClick. unbind reverses this: it
 * nulls those fields, detaches the click listeners and drops the activity, so a second unbind call
 * throws instead of running again.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the unUse view so unbind can still remove its click listener after the activity's own
   * field is nulled; the next two fields do the same for passed and used.
   */
  private View view2131624183;

  private View view2131624185;

  private View view2131624187;

  public CouponActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is absent from the source, and the text names the
    // field in that error.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    View view;
    view = finder.findRequiredView(source, R.id.unUse, "field 'unUse' and method 'onClick'");
    target.unUse = finder.castView(view, R.id.unUse, "field 'unUse'", TextView.class);
    view2131624183 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick burst reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passed, "field 'passed' and method 'onClick'");
    target.passed = finder.castView(view, R.id.passed, "field 'passed'", TextView.class);
    view2131624185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.used, "field 'used' and method 'onClick'");
    target.used = finder.castView(view, R.id.used, "field 'used'", TextView.class);
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three line views are stored as plain View, so no type cast is checked.
    target.viewLine1 = finder.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine2 = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.mCupponList = finder.findRequiredViewAsType(source, R.id.cupponList, "field 'mCupponList'", RecyclerViewFinal.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
    target.cupponLayout = finder.findRequiredViewAsType(source, R.id.cupponLayout, "field 'cupponLayout'", LinearLayout.class);
    target.viewStubNoData = finder.findRequiredViewAsType(source, R.id.view_stub_no_data, "field 'viewStubNoData'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.unUse = null;
    target.passed = null;
    target.used = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.mCupponList = null;
    target.refreshLayout = null;
    target.cupponLayout = null;
    target.viewStubNoData = null;

    // Listeners are detached through the stored views because the activity fields that held the
    // same views were nulled above.
    view2131624183.setOnClickListener(null);
    view2131624183 = null;
    view2131624185.setOnClickListener(null);
    view2131624185 = null;
    view2131624187.setOnClickListener(null);
    view2131624187 = null;

    // Clearing the target last is what lets the null check at the top catch a repeated call.
    this.target = null;
  }
}
