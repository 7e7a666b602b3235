/*
 * Pages through the home recommendation list for an IGetHomeGuessLike view, ten items per request.
 * refresh resets the shared page counter to 1 and loadNextPage advances it, and both go through
 * requestPage. requestPage snapshots the page number, so each callback reports the page it
 * actually asked for.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeGuessLike;
import com.teldabex.cn.android.module.main.model.IGetHomeGuessLike;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.GuessLikeRequest;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * 分页获取首页的为你推荐
 */
public class PagedGuessLikePresenter implements PresenterLifecycle {

    /**
     * The next page to request, starting at 1. requestPage reads it, and a failed request can
     * lower it.
     */
    private int page = 1;
    /**
     * Fixed at 10; there is no setter.
     */
    private int pageSize = 10;

    private IGetHomeGuessLike view;
    private Subscription subscription;

    public PagedGuessLikePresenter(IGetHomeGuessLike view) {
        this.view = view;
    }

    /**
     * Resets the counter without cancelling a request that is already running.
     */
    public void refresh() {
        page = 1;
        requestPage();
    }

    public void loadNextPage() {
        // The counter is rolled back if this request fails, so the next call asks for the same page
        // again.
        page += 1;
        requestPage();
    }

    private void requestPage() {
        GuessLikeRequest guessLikeRequest = new GuessLikeRequest();
        guessLikeRequest.page = String.valueOf(page);
        guessLikeRequest.pageSize = String.valueOf(pageSize);
        RequestParams params = new RequestParams(guessLikeRequest);
        // A snapshot of the counter for this request's callbacks, which compare it with page to
        // detect later calls.
        final int requestedPage = page;

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomeGuessLike(ProductUrl.RECOMMEND_LIST, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeGuessLike>>(ProductUrl.RECOMMEND_LIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeGuessLike> response) {
                        // The page number is captured when the request is made, so a later refresh
                        // or next-page call does not change the number reported.
                        view.onGetHomeGuessLike(requestedPage, response.data);
                    }

                    @Override
                    public void onFailure(String errorNo, String errorMsg) {
                        // The rollback applies only when no refresh or newer page request has
                        // moved the counter and the page is above 1. A failed page 3 sets page to
                        // 2, so the next loadNextPage asks for 3 again, while a failed page 1
                        // leaves page at 1.
                        if (page == requestedPage && requestedPage > 1) {
                            page = requestedPage - 1;
                        }
                        view.onGetHomeGuessLike(requestedPage, null);
                    }

                    @Override
                    public void onFinish() {
                        // This path also reports null data with the requested page, so the view
                        // must accept null for a page number.
                        view.onGetHomeGuessLike(requestedPage, null);
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops only the latest page request, since each requestPage overwrites the field.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
