/*
 * Connects a MsgCenterMenuItemLayout to its child views: construction looks up each view by
 * resource id inside a source view and stores it in the matching field of the target, and unbind
 * later clears those fields. The binding keeps the target only until unbind, which may run once.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.BadgeButton;

public class MsgCenterMenuItemLayout_ViewBinding implements Unbinder {
  private MsgCenterMenuItemLayout target;

  @UiThread
  public MsgCenterMenuItemLayout_ViewBinding(MsgCenterMenuItemLayout target) {
    // Uses the target itself as the root to search, for a layout that holds its own children.
    this(target, target);
  }

  @UiThread
  public MsgCenterMenuItemLayout_ViewBinding(MsgCenterMenuItemLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field text if the id is absent or the view
    // is of another type.
    target.messageTypeIv = Utils.findRequiredViewAsType(source, R.id.message_type_iv, "field 'messageTypeIv'", BadgeButton.class);
    target.menuTitleTv = Utils.findRequiredViewAsType(source, R.id.menu_title_tv, "field 'menuTitleTv'", TextView.class);
    target.menuTimeTv = Utils.findRequiredViewAsType(source, R.id.menu_time_tv, "field 'menuTimeTv'", TextView.class);
    target.menuSubTitleTv = Utils.findRequiredViewAsType(source, R.id.menu_sub_title_tv, "field 'menuSubTitleTv'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterMenuItemLayout target = this.target;
    // A second unbind throws here, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTypeIv = null;
    target.menuTitleTv = null;
    target.menuTimeTv = null;
    target.menuSubTitleTv = null;
    target.dividerView = null;
  }
}
