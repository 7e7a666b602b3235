package com.teldabex.cn.android.module.category.ui.fragment;

import butterknife.internal.Finder;

/**
 * Fills the fragment's list field when constructed and nulls it in unbind(), as every grid page does.
 */
public class ProductCategoryFragment_ViewBinding<T extends ProductCategoryFragment> extends AttributeGridFragment_ViewBinding<T> {
  public ProductCategoryFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
