/*
 * Runs a paged global product search and reports the outcome to a SearchResultView.
 * getSearchResult fills a SearchResultRequest, turns it into a parameter map, calls SearchService
 * through RetrofitApi and delivers the response on the Android main thread. Each of the three
 * outcomes hides the loading state first, then passes on the data, the error code and message, or
 * a network error. The subscription is kept so that detachView can cancel it when the view goes
 * away.
 */
package com.teldabex.cn.android.module.search.presenter;

import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.request.SearchResultRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchResultPresenter implements IPresenter {

    private Subscription subscription;
    private SearchResultView searchResultView;
    /**
     * Rows per page. The activity compares pageIndex times this with orderTotal to decide whether
     * more pages remain: page 2 gives 30, which is less than a total of 31, so one more page
     * loads.
     */
    public static final int PAGE_SIZE = 15;

    public SearchResultPresenter(SearchResultView searchResultView) {
        this.searchResultView = searchResultView;
    }

    /**
     * 获取搜索结果
     */
    public void getSearchResult(int pageIndex, String key, String order,String dir) {
        searchResultView.showLoading();
        SearchResultRequest request = new SearchResultRequest();
        request.pageIndex = pageIndex;
        request.pageSize = PAGE_SIZE;
        request.q = key;
        request.order = order;
        request.dir = dir;
        // The RequestParams built from the request is used directly as the Map of query values.
        Map<String, String> paramMap = new RequestParams(request);
        Observable<SearchResultResponse<List<ProductInfo>>> observable = RetrofitApi.
            createHttpApi(SearchService.class)
            .getSearchListResult(SearchUrl.GLOBAL_SEARCH, paramMap);
        // Results are observed on the main thread because every callback below touches the view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseObserver<SearchResultResponse<List<ProductInfo>>>() {
                @Override
                public void onSuccess(SearchResultResponse<List<ProductInfo>> result) {
                    searchResultView.hideLoading();
                    searchResultView.loadProductListSuccess(result);
                }

                @Override
                public void onFailed(String code, String msg) {
                    searchResultView.hideLoading();
                    searchResultView.loadProductListFailure(code, msg);
                }

                @Override
                public void onNetworkError() {
                    searchResultView.hideLoading();
                    searchResultView.networkError();
                }
            });
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        // Cancels the last stored request so no callback reaches a view that has gone away.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
