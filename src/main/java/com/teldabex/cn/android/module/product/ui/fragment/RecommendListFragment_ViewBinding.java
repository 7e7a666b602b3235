/*
 * Binds the list and empty views of RecommendListFragment to their fields by id, and unbind clears
 * them again. unbind throws if called a second time, because the first call drops the target
 * reference.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

public class RecommendListFragment_ViewBinding implements Unbinder {
  private RecommendListFragment target;

  @UiThread
  public RecommendListFragment_ViewBinding(RecommendListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field if the id is absent or
    // the view is not a BaseRecyclerView.
    target.mRecommendListRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mRecommendListRv'", BaseRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRecommendListRv = null;
    target.emptyView = null;
  }
}
