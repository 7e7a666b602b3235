/*
 * Connects a TailGroupItemsAdapter.TailGroupViewHolder to the views in its row layout. The
 * constructor looks up six views by id and stores each one in the matching holder field. unbind
 * sets those fields back to null so the holder stops referencing the views. The holder's fields
 * are usable only after construction, and unbind may be called only once.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.product.ui.view.TailGroupCountDownView;

public class TailGroupItemsAdapter$TailGroupViewHolder_ViewBinding implements Unbinder {
  private TailGroupItemsAdapter.TailGroupViewHolder target;

  @UiThread
  public TailGroupItemsAdapter$TailGroupViewHolder_ViewBinding(
      TailGroupItemsAdapter.TailGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has another type.
    target.iconItem = Utils.findRequiredViewAsType(source, R.id.icon_item, "field 'iconItem'", FrescoImageView.class);
    target.leaderNameItem = Utils.findRequiredViewAsType(source, R.id.leaderName_item, "field 'leaderNameItem'", TextView.class);
    target.timeclockItem = Utils.findRequiredViewAsType(source, R.id.timeclock_item, "field 'timeclockItem'", TailGroupCountDownView.class);
    target.groupinfoItem = Utils.findRequiredViewAsType(source, R.id.groupinfo_item, "field 'groupinfoItem'", TextView.class);
    target.joinItem = Utils.findRequiredViewAsType(source, R.id.join_item, "field 'joinItem'", TextView.class);
    target.grouplayout = Utils.findRequiredViewAsType(source, R.id.layout_pl, "field 'grouplayout'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TailGroupItemsAdapter.TailGroupViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconItem = null;
    target.leaderNameItem = null;
    target.timeclockItem = null;
    target.groupinfoItem = null;
    target.joinItem = null;
    target.grouplayout = null;
  }
}
