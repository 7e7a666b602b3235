/*
 * View contract for the brand screen: the inherited loading and error callbacks plus showBrands,
 * which gets the brand list response.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.common.list.LoadingView;

/**
 * Description: 品牌列表view
 */
public interface BrandListView extends LoadingView{
    void showBrands(BrandListResponse response);
}
