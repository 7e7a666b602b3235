/*
 * Gives Butter Knife a binder for ReviewListActivity that passes target, finder and source
 * unchanged to the generic binding it returns.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewListActivity_ViewBinder implements ViewBinder<ReviewListActivity> {
    @Override
    public Unbinder bind(Finder finder, ReviewListActivity target, Object source) {
        return new ReviewListActivity_ViewBinding<>(target, finder, source);
    }
}
