/*
 * Butter Knife hook that binds a SearchActivity by building SearchActivity_ViewBinding and
 * returning it as the Unbinder.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
    @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
        return new SearchActivity_ViewBinding<>(target, finder, source);
    }
}
