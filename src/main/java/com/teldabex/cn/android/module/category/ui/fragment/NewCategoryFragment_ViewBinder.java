/*
 * Gives Butter Knife a binder for NewCategoryFragment that ignores the finder and builds the
 * binding by casting the source object to a View.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewCategoryFragment_ViewBinder implements ViewBinder<NewCategoryFragment> {
    @Override
    public Unbinder bind(Finder finder, NewCategoryFragment target, Object source) {
        return new NewCategoryFragment_ViewBinding(target, (View) source);
    }
}
