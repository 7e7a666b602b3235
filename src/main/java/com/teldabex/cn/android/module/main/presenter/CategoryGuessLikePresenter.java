/*
 * Pages through "guess you like" products for one category. The page counter starts at 1: refresh
 * resets it and loadNextPage advances it before sending. totalCount stays at 20 and goes with
 * every request. Each result is reported to the view together with the page number it was
 * requested for, and a failed later page rolls the counter back so that it can be retried.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeGuessLike;
import com.teldabex.cn.android.module.main.model.IGetCategoryGuessLike;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.CategoryGuessLikeRequest;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class CategoryGuessLikePresenter implements PresenterLifecycle {

    private final IGetCategoryGuessLike view;

    /**
     * Moved only by refresh, loadNextPage and the rollback in onFailure.
     */
    private int page = 1;
    private int totalCount = 20;
    private Subscription subscription;

    public CategoryGuessLikePresenter(final IGetCategoryGuessLike view) {
        this.view = view;
    }

    public void refresh(final String categoryId) {
        page = 1;
        requestGuessLike(categoryId);
    }

    public void loadNextPage(final String categoryId) {
        page++;
        requestGuessLike(categoryId);
    }

    private void requestGuessLike(final String categoryId) {
        // An empty or null id sends nothing, but the counter keeps the value refresh or
        // loadNextPage just gave it.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        CategoryGuessLikeRequest request = new CategoryGuessLikeRequest();
        // Both numbers are sent as strings. Nothing here changes totalCount, so every request
        // carries 20.
        request.page = String.valueOf(page);
        request.totalCount = String.valueOf(totalCount);
        request.categoryId = categoryId;
        RequestParams params = new RequestParams(request);
        final int requestedPage = page;
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class).getCategoryHomeGuessLike(MainUrl.VIEW_CHANNELPRODUCTS, params)
        ).subscribe(new BaseSubscriber<BaseResponse<HomeGuessLike>>(ProductUrl.RECOMMEND_LIST, params) {
            @Override
            public void onSuccess(BaseResponse<HomeGuessLike> response) {
                // The page number is captured when the request is made, so a refresh or
                // loadNextPage made in between does not change the page reported.
                view.onGetCategoryGuessLike(requestedPage, response.data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The page is given back, so the next loadNextPage asks for the same page again.
                if (page == requestedPage && requestedPage > 1) {
                    page = requestedPage - 1;
                }
                // The view must accept null data for a page; it also gets null from onFinish
                // below.
                view.onGetCategoryGuessLike(requestedPage, null);
            }

            @Override
            public void onFinish() {
                view.onGetCategoryGuessLike(requestedPage, null);
            }
        });
    }

    /**
     * Gives the fixed count that is sent with every request.
     */
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void cancelRequest() {
        // Only the newest request is cancelled, because each request overwrites the stored
        // subscription.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
