/*
 * Finds the message list, the empty-message layout and the title bar in source and assigns them to
 * the activity's fields. unbind later nulls those fields and the stored target.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.ui.view.SwipeListView;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  public MessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises if the id is missing or the
    // view has another type.
    target.mListView = finder.findRequiredViewAsType(source, R.id.messageListView, "field 'mListView'", SwipeListView.class);
    target.rlNoMessage = finder.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this guard throw on any second call, so unbind may run only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.rlNoMessage = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
