/*
 * Supplies paged product lists for one category to the shared list presenter.
 * AbstractListPresenter calls getListService with a page number and a page size and works with the
 * observable it gets back. This class only turns those numbers and the category id fixed at
 * construction into a MainService.getCateProductList request.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.common.mvp.IBaseListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.CateProductListRequest;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;

public class CateProductListPresenter extends AbstractListPresenter<BaseResponse<List<ProductInfo>>> {

    /**
     * Set once in the constructor; every page request uses this same category.
     */
    private String cateId;

    public CateProductListPresenter(IBaseListView<BaseResponse<List<ProductInfo>>> mBaseListView, String cateId) {
        super(mBaseListView);
        this.cateId = cateId;
    }

    @Override
    protected Observable<BaseResponse<List<ProductInfo>>> getListService(int page, int pageSize) {
        CateProductListRequest listRequest = new CateProductListRequest();
        listRequest.categoryId = cateId;
        // Page and size go out as decimal strings, e.g. page 2 with size 20 gives pageIndex "2"
        // and pageSize "20"; whether pages count from 0 or 1 is decided by the caller.
        listRequest.pageIndex = String.valueOf(page);
        listRequest.pageSize = String.valueOf(pageSize);
        // The observable is returned unsubscribed and, unlike in the banner presenters, is not
        // passed through ResponseErrorHandler here.
        return RetrofitApi.createHttpApi(MainService.class).getCateProductList(new RequestParams(listRequest));
    }
}
