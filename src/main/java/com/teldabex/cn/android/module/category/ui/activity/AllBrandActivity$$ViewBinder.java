/*
 * Connects AllBrandActivity's title bar, brand list, letter overlay text and side bar fields to
 * their views through a ButterKnife Finder. The constructor does all of the lookups with type
 * casts. unbind sets the four fields back to null and drops the target, so any second unbind
 * throws IllegalStateException.
 */
package com.teldabex.cn.android.module.category.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.category.ui.view.SideBar;
import com.teldabex.cn.android.widget.TitleLayout;

public class AllBrandActivity$$ViewBinder<T extends AllBrandActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AllBrandActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitle'", TitleLayout.class);
      target.mList = finder.findRequiredViewAsType(source, R.id.brandList, "field 'mList'", ListView.class);
      target.mDialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
      // The id really is spelled sidrbar; it has to match the layout's id exactly.
      target.mSidebar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSidebar'", SideBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target here means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mList = null;
      target.mDialog = null;
      target.mSidebar = null;

      this.target = null;
    }
  }
}
