/*
 * Gives Butter Knife a binder for ProductBrandFragment that ignores the finder and builds the
 * binding by casting the source object to a View.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductBrandFragment_ViewBinder implements ViewBinder<ProductBrandFragment> {
    @Override
    public Unbinder bind(Finder finder, ProductBrandFragment target, Object source) {
        return new ProductBrandFragment_ViewBinding(target, (View) source);
    }
}
