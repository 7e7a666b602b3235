/*
 * Screen side of the search presenter. Besides the loading and network-error hooks of IBaseView,
 * it receives either a loaded page of products or a failure code and message.
 */
package com.teldabex.cn.android.module.search.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;

import java.util.List;

public interface SearchResultView extends IBaseView {


    void loadProductListSuccess(SearchResultResponse<List<ProductInfo>> category);

    void loadProductListFailure(String code, String msg);
}
