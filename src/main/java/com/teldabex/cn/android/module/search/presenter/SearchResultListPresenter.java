/*
 * Supplies the paged search request to the shared list presenter. AbstractListPresenter calls
 * getListService with a page index and size; this class writes both into the held request and
 * sends it to the search server. The request object is kept and mutated in place, and
 * setListRequest replaces it for later pages.
 */
package com.teldabex.cn.android.module.search.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.common.ServerAddress;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.common.mvp.IBaseListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;

public class SearchResultListPresenter extends AbstractListPresenter<SearchResultResponse<List<ProductInfo>>> {

    private SearchResultListRequest listRequest;

    public SearchResultListPresenter(IBaseListView<SearchResultResponse<List<ProductInfo>>> mBaseListView, SearchResultListRequest listRequest) {
        super(mBaseListView);
        this.listRequest = listRequest;
    }

    public void setListRequest(SearchResultListRequest request) {
        this.listRequest = request;
    }

    public SearchResultListRequest getListRequest() {
        return this.listRequest;
    }

    @Override
    protected Observable<SearchResultResponse<List<ProductInfo>>> getListService(int pageIndex, int pageSize) {
        // An empty or null query is sent as the literal string "null". The held request keeps that
        // value for later pages.
        if (TextUtils.isEmpty(listRequest.q)) {
            listRequest.q = "null";
        }
        // For example, page index 2 with page size 20 is sent as the strings "2" and "20".
        listRequest.pageIndex = String.valueOf(pageIndex);
        listRequest.pageSize = String.valueOf(pageSize);
        return RetrofitApi.getRetrofit(ServerAddress.SEARCH_ADDRESS, SearchService.class).getSearchListResult(SearchUrl.GLOBAL_SEARCH, new RequestParams(listRequest));
    }
}
