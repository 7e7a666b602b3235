/*
 * Looks up the review list screen's refresh layout, comment list and title bar in the source and
 * assigns them to the activity's fields, clearing them again on unbind. Each lookup is required,
 * so a missing or mistyped view fails at bind time.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

public class ReviewListActivity_ViewBinding<T extends ReviewListActivity> implements Unbinder {
  protected T target;

  public ReviewListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
    target.commentRecyclerView = finder.findRequiredViewAsType(source, R.id.commentList, "field 'commentRecyclerView'", RecyclerViewFinal.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.commentRecyclerView = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
