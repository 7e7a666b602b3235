/*
 * Pages through product search results for the shared paged-list presenter. For each page it
 * writes the page index and size into the held SearchResultListRequest and sends the whole request
 * to the global search endpoint. The request is changed in place, so any holder of the same object
 * sees the updated paging and query fields.
 */
package com.teldabex.cn.android.module.search.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class SearchResultLoader extends PagedListPresenter<SearchResultResponse<List<ProductInfo>>> {

    private SearchResultListRequest request;

    public SearchResultLoader(PagedListView<SearchResultResponse<List<ProductInfo>>> view, SearchResultListRequest listRequest) {
        super(view);
        request = listRequest;
    }

    public void setRequest(SearchResultListRequest request) {
        this.request = request;
    }

    public SearchResultListRequest getRequest() {
        return request;
    }

    @Override
    protected String getTag() {
        return SearchUrl.GLOBAL_SEARCH;
    }

    @Override
    protected Observable<SearchResultResponse<List<ProductInfo>>> createObservable(int pageIndex, int pageSize) {

        // A null or empty query is replaced by the literal text "null" before sending, and it
        // stays that way on the request.
        if (TextUtils.isEmpty(request.q)) {
            request.q = "null";
        }

        request.pageIndex = String.valueOf(pageIndex);
        request.pageSize = String.valueOf(pageSize);

        // Rebuilds the inherited params from the updated request before the call is created.
        params = new RequestParams(request);

        return RetrofitManager.create2(SearchService.class).getSearchListResult(SearchUrl.GLOBAL_SEARCH, params);
    }
}
