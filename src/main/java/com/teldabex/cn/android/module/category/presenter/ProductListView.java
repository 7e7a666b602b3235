/*
 * View contract for product results: showProducts gets one page's response and showError a failure
 * code and message, besides the inherited loading callbacks.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.response.ProductListResponse;
import com.teldabex.cn.android.module.common.list.LoadingView;

/**
 * Description: 商品搜索列表view
 */
public interface ProductListView extends LoadingView{
    void showProducts(ProductListResponse response);
    void showError(String code,String error);
}
