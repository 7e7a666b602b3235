/*
 * Factory that creates a ComWebActivity_ViewBinding, which does every view lookup in its
 * constructor and is returned as the Unbinder.
 */
package com.teldabex.cn.android.module.web;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComWebActivity_ViewBinder implements ViewBinder<ComWebActivity> {
    @Override
    public Unbinder bind(Finder finder, ComWebActivity target, Object source) {
        return new ComWebActivity_ViewBinding<>(target, finder, source);
    }
}
