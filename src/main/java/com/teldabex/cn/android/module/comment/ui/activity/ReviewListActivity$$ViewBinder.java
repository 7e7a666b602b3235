/*
 * Binds the review list screen's refresh layout, back icon and comment list to fields on the
 * activity by id, through a Butter Knife ViewBinder whose bind hands back an InnerUnbinder holding
 * the target. The lookups run in the InnerUnbinder constructor, and its unbind nulls those same
 * three fields and then the target, so a second unbind throws.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

public class ReviewListActivity$$ViewBinder<T extends ReviewListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewListActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required; the quoted string names the field in the failure message if the id
     * is missing or the view has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.commentRecyclerView = finder.findRequiredViewAsType(source, R.id.commentList, "field 'commentRecyclerView'", RecyclerViewFinal.class);
    }

    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshLayout = null;
      target.back = null;
      target.commentRecyclerView = null;

      this.target = null;
    }
  }
}
