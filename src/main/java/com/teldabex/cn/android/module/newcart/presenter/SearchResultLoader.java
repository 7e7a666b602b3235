/*
 * Supplies pages of product search results to a PagedListView; PagedListPresenter drives the
 * paging and calls createObservable for each page. Each call writes the page index and size into
 * the shared request, wraps it in params and queries the exchange goods endpoint at the given url.
 * The same url serves as the tag.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class SearchResultLoader extends PagedListPresenter<SearchResultResponse<List<ProductInfo>>> {

    private SearchResultListRequest request;

    private String url;

    public SearchResultLoader(PagedListView<SearchResultResponse<List<ProductInfo>>> view, String url, SearchResultListRequest request ) {
        super(view);
        this.request = request;
        this.url = url;
    }

    public void setRequest(SearchResultListRequest request) {
        this.request = request;
    }

    public SearchResultListRequest getRequest() {
        return request;
    }

    @Override
    protected Observable<SearchResultResponse<List<ProductInfo>>> createObservable(int page, int pageSize) {
        // An empty query is sent as the literal text "null". This writes into the request object
        // itself, so getRequest then returns the changed q.
        if (TextUtils.isEmpty(request.q)){
            request.q = "null";
        }
        // Page numbers go out as strings; for example, page 2 with size 20 gives pageIndex "2" and
        // pageSize "20".
        request.pageIndex = String.valueOf(page);
        request.pageSize = String.valueOf(pageSize);

        // params is the inherited field, rebuilt on every page so it matches the page just written
        // into the request.
        params = new RequestParams(request);
        return RetrofitManager.create2(CartService.class)
                .exchangeGoodsList(url, params);
    }

    @Override
    protected String getTag() {
        return url;
    }
}
