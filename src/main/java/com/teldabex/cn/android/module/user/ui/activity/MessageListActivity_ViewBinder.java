/*
 * Lets ButterKnife bind MessageListActivity by passing the target, finder and source to
 * MessageListActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListActivity_ViewBinding<>(target, finder, source);
  }
}
