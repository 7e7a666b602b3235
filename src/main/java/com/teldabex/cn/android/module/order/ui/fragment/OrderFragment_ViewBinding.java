/*
 * Binds an OrderFragment's order list, its swipe refresh layout and its question icon from a given
 * view, and sets those three fields back to null on unbind. The only constructor takes the source
 * view, so the caller picks the root to search. A second unbind throws, because the first one
 * clears the target reference.
 */
package com.teldabex.cn.android.module.order.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.widget.QuestionIconView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", RecyclerViewFinal.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
    target.mQuestionIconView = Utils.findRequiredViewAsType(source, R.id.question_icon_view, "field 'mQuestionIconView'", QuestionIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
    target.refreshLayout = null;
    target.mQuestionIconView = null;
  }
}
