/*
 * Loads pages of recommended products for a guess-you-like list. It sends page and pageSize to the
 * home guess-like endpoint and adapts the HomeGuessLike items into the
 * BaseResponse<List<ProductInfo>> shape the paged list view takes. page, pageSize, subscription
 * and view come from PagedListPresenter. requestPage is overridden to do the whole request itself,
 * which is why createObservable and getTag just return null.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeGuessLike;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.GuessLikeRequest;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

/**
 * 猜你喜欢
 **/
public class GuessLikePresenter extends PagedListPresenter<BaseResponse<List<ProductInfo>>> {

    public GuessLikePresenter(PagedListView<BaseResponse<List<ProductInfo>>> pagedListView) {
        super(pagedListView);
    }

    @Override
    protected void requestPage() {
        GuessLikeRequest request = new GuessLikeRequest();
        // page and pageSize are ints sent as text, e.g. page 2 with size 20 becomes "2" and "20".
        request.page = String.valueOf(page);
        request.pageSize = String.valueOf(pageSize);
        final RequestParams params = new RequestParams(request);
        Observable<BaseResponse<HomeGuessLike>> observable = RetrofitManager.create2(MainService.class).getHomeGuessLike(ProductUrl.RECOMMEND_LIST, params);
        // The subscription goes into the inherited field, so the base presenter can reach and
        // cancel the running request.
        subscription = ResponseErrorHandler.handleResponse(observable)
                .subscribe(new BaseSubscriber<BaseResponse<HomeGuessLike>>(ProductUrl
                        .RECOMMEND_LIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeGuessLike> response) {
                        if (response.data != null) {
                            // Only data is set on this wrapper; its other fields keep their
                            // defaults because the view reads just the item list.
                            BaseResponse<List<ProductInfo>> data = new BaseResponse();
                            data.data = response.data.items;
                            view.onPageLoaded(page, data);
                        } else {
                            // A reply with no payload still reports this page, with null instead
                            // of a list, rather than raising an error.
                            view.onPageLoaded(page, null);
                        }
                    }

                    @Override
                    public void onFailure(String error, String message) {
                        // Steps the page counter back on failure unless it is already 1, e.g. page
                        // 3 becomes 2 while page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        view.onError(error, message);
                    }

                    @Override
                    public void onFinish() {
                        // The view's onEmpty is called from onFinish, not from onSuccess when the
                        // payload is null.
                        view.onEmpty();
                    }
                });
    }

    @Override
    protected Observable<BaseResponse<List<ProductInfo>>> createObservable(int page, int pageSize) {
        return null;
    }

    @Override
    protected String getTag() {
        return null;
    }
}
