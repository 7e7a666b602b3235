/*
 * Gives Butter Knife a binder for ProductCategoryFragment that passes target, finder and source
 * unchanged to the generic binding, returning it as the Unbinder.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCategoryFragment_ViewBinder implements ViewBinder<ProductCategoryFragment> {
    @Override
    public Unbinder bind(Finder finder, ProductCategoryFragment target, Object source) {
        return new ProductCategoryFragment_ViewBinding<>(target, finder, source);
    }
}
