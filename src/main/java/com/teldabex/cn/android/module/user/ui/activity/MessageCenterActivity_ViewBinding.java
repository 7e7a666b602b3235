/*
 * Binds MessageCenterActivity's two menu item layouts to its fields and sends clicks on either of
 * them to the same onViewClicked method. That method receives the clicked view, so it can tell the
 * two apart by id. Construction fills the fields and attaches both listeners; unbind reverses both
 * steps and may run only once.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.MsgCenterMenuItemLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * The raw views are kept apart from the activity's fields so unbind can still reach them after
   * those fields are cleared.
   */
  private View activityLayoutView;

  private View noticeLayoutView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // Finding the view as a plain View first and casting afterwards lets one lookup serve both the
    // field and the listener; castView throws if the item is not a MsgCenterMenuItemLayout.
    view = Utils.findRequiredView(source, R.id.activity_layout, "field 'activityLayout' and method 'onViewClicked'");
    target.activityLayout = Utils.castView(view, R.id.activity_layout, "field 'activityLayout'", MsgCenterMenuItemLayout.class);
    activityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_layout, "field 'noticeLayout' and method 'onViewClicked'");
    target.noticeLayout = Utils.castView(view, R.id.notice_layout, "field 'noticeLayout'", MsgCenterMenuItemLayout.class);
    noticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLayout = null;
    target.noticeLayout = null;

    activityLayoutView.setOnClickListener(null);
    activityLayoutView = null;
    noticeLayoutView.setOnClickListener(null);
    noticeLayoutView = null;
  }
}
