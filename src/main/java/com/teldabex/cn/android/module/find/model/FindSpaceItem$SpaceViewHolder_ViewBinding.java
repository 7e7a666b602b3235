/*
 * Assigns the spacer row's root FrameLayout to SpaceViewHolder.rootFl by id, failing if the layout
 * lacks it, and clears it in unbind. A second unbind call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.find.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class FindSpaceItem$SpaceViewHolder_ViewBinding implements Unbinder {
  private FindSpaceItem.SpaceViewHolder target;

  @UiThread
  public FindSpaceItem$SpaceViewHolder_ViewBinding(FindSpaceItem.SpaceViewHolder target,
      View source) {
    this.target = target;

    target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSpaceItem.SpaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFl = null;
  }
}
