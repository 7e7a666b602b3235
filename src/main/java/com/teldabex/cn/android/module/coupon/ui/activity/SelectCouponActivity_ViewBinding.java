package com.teldabex.cn.android.module.coupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

/**
 * Wires SelectCouponActivity's coupon list, code field, refresh layout, no-data stub, title bar
 * and two clickable text views by id. Each lookup throws with the field name if the view is absent
 * or has another type. The modifyCuppon and tv_exchange views both route to the same
 * target.onClick, so that method has to distinguish them by the clicked view's id. Those two views
 * are also stored here so unbind can remove their listeners after nulling the activity's fields,
 * and unbind works only once.
 */
public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  private View modifyCupponView;

  private View tvExchangeView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // Uses the decor view as the search root, which requires the layout to be inflated into the
    // window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // The field couponRecyclerView is bound to the id cupponList, so renaming either the field or
    // the layout id requires changing this line to match.
    target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.cupponList, "field 'couponRecyclerView'", RecyclerViewFinal.class);
    target.cupponCode = Utils.findRequiredViewAsType(source, R.id.cupponCode, "field 'cupponCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modifyCuppon, "field 'modifyCuppon' and method 'onClick'");
    target.modifyCuppon = Utils.castView(view, R.id.modifyCuppon, "field 'modifyCuppon'", TextView.class);
    modifyCupponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
    target.viewStubNoData = Utils.findRequiredViewAsType(source, R.id.viewstub_no_data, "field 'viewStubNoData'", ViewStub.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRecyclerView = null;
    target.cupponCode = null;
    target.modifyCuppon = null;
    target.tvExchange = null;
    target.refreshLayout = null;
    target.viewStubNoData = null;
    target.titleBar = null;

    // Listeners are removed through the views stored here, because the activity's own fields were
    // set to null just above.
    modifyCupponView.setOnClickListener(null);
    modifyCupponView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
