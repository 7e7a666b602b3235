/*
 * Looks up four views of BrandActivity by resource id and stores them in its fields, then clears
 * those fields again on unbind. The search root is either a given view or the window's decor view.
 * Each lookup throws if the id is absent or the view has the wrong type.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.teldabex.cn.android.R;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  @UiThread
  public BrandActivity_ViewBinding(BrandActivity target) {
    // Searches the whole window hierarchy, so it must run after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandActivity_ViewBinding(BrandActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragmentContainerFl = Utils.findRequiredViewAsType(source, R.id.fragment_container_fl, "field 'fragmentContainerFl'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandActivity target = this.target;
    // A second unbind fails here, because target is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;
    target.fragmentContainerFl = null;
    target.back = null;
  }
}
