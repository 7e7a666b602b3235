/*
 * Gives Butter Knife a binder for ProductEffectFragment that passes target, finder and source
 * unchanged to the generic binding, returning it as the Unbinder.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductEffectFragment_ViewBinder implements ViewBinder<ProductEffectFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductEffectFragment target, Object source) {
    return new ProductEffectFragment_ViewBinding<>(target, finder, source);
  }
}
