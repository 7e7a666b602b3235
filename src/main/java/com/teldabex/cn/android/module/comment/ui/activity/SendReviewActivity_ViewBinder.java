/*
 * Gives Butter Knife a binder for SendReviewActivity that passes target, finder and source
 * unchanged to the generic binding it returns.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendReviewActivity_ViewBinder implements ViewBinder<SendReviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SendReviewActivity target, Object source) {
    return new SendReviewActivity_ViewBinding<>(target, finder, source);
  }
}
