/*
 * Supplies the category product list to the shared paged-list base class. The base class chooses
 * page and pageSize and calls createObservable, which builds the request for the category this
 * loader was created with. getTag returns the same URL constant the request is sent to.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.CateProductListRequest;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class CategoryProductListLoader extends PagedListPresenter<BaseResponse<List<ProductInfo>>> {
    /**
     * Fixed for the loader's lifetime; every page is requested for this category.
     */
    private String categoryId;

    public CategoryProductListLoader(PagedListView<BaseResponse<List<ProductInfo>>> view, String categoryId) {
        super(view);
        this.categoryId = categoryId;
    }

    @Override
    protected String getTag() {
        return MainUrl.CATEGORY_PRODUCTLIST;
    }

    @Override
    protected Observable<BaseResponse<List<ProductInfo>>> createObservable(int page, int pageSize) {
        CateProductListRequest request = new CateProductListRequest();
        request.categoryId = categoryId;
        request.pageIndex = String.valueOf(page);
        request.pageSize = String.valueOf(pageSize);
        // Assigns the inherited params field each time, replacing the params of the previous
        // page's request.
        params = new RequestParams(request);
        return RetrofitManager.create2(MainService.class).getCateProductList(MainUrl.CATEGORY_PRODUCTLIST, params);
    }
}
