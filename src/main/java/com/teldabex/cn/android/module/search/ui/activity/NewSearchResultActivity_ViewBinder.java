/*
 * Butter Knife hook that binds a NewSearchResultActivity by building its
 * NewSearchResultActivity_ViewBinding and returning it as the Unbinder that later releases the
 * bindings.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSearchResultActivity_ViewBinder implements ViewBinder<NewSearchResultActivity> {
    @Override public Unbinder bind(Finder finder, NewSearchResultActivity target, Object source) {
        return new NewSearchResultActivity_ViewBinding<>(target, finder, source);
    }
}
