/*
 * Looks up the title bar and content frame of an OrderCategoryActivity, stores them in its fields,
 * and clears those fields again on unbind.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class OrderCategoryActivity_ViewBinding<T extends OrderCategoryActivity> implements Unbinder {
  protected T target;

  public OrderCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType finds the id in source and casts it to the given class; the quoted
    // field name is used in its error when the view is missing or of another type.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.contentFl = finder.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.contentFl = null;

    this.target = null;
  }
}
