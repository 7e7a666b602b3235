/*
 * View for a product list page. It gets the ProductListResponse on success, or the server's return
 * code and message on failure.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.module.category.model.response.ProductListResponse;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

/**
 * desc:产品列表的View层
 */
public interface CategoryResultView extends IBaseView{

    void loadProductListSuccess(ProductListResponse result);
    void loadProductListFailure(String code, String msg);
}
