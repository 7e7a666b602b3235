/*
 * BrandAllActivity implements this interface and fills both its category strip and its product
 * pages from showCategories.
 */
package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

/**
 * Receives a brand's categories from BrandCategoryPresenter.
 */
public interface BrandCategoryView extends LoadingView {
    void showCategories(List<BrandCategoryBean> categories);
}
