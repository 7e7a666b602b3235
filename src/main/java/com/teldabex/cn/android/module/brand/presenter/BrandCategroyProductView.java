package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

/**
 * Receives a brand component's categories with their products from BrandCategoryProductPresenter.
 */
public interface BrandCategroyProductView extends LoadingView {
    void showCategoryProducts(BrandCategroyProductBean bean, String componentId);
}
