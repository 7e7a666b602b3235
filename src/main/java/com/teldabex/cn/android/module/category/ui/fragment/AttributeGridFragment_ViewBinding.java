/*
 * Binding object for the grid pages. The constructor looks up list_rv in source and stores it in
 * target.listRv, and unbind() clears that field once.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;

/**
 * Fills the grid page's list field when constructed and nulls it in unbind().
 */
public class AttributeGridFragment_ViewBinding<T extends AttributeGridFragment<?>> implements Unbinder {
  protected T target;

  public AttributeGridFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listRv = finder.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRv = null;

    this.target = null;
  }
}
