/*
 * Loads the banner data for one category and hands it to the view. loadBanners builds a request
 * carrying the category id, sends it through the service, and stores the subscription so that
 * cancelRequest can drop it. The view is called only from onSuccess; the failure and finish
 * callbacks here do nothing. Each call overwrites the stored subscription, so cancelRequest
 * reaches only the latest load.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.CateBannerRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * 分类Banner加载presenter
 */
public class CategoryBannerPresenter implements PresenterLifecycle {
    /**
     * Handle of the most recent request; it is null until loadBanners first runs.
     */
    private Subscription subscription;

    private IGetMainBanner view;

    public CategoryBannerPresenter(IGetMainBanner view) {
        this.view = view;
    }

    public void loadBanners(String categoryId) {
        CateBannerRequest request = new CateBannerRequest();
        request.categoryId = categoryId;
        RequestParams params = new RequestParams(request);
        // handleResponse wraps the raw call before subscribing. The same URL constant and params
        // are also given to BaseSubscriber.
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class)
                        .getCateBanner(MainUrl.CATEGORY_BANNER, params)
        ).subscribe(new BaseSubscriber<BaseResponse<CateBanner>>(MainUrl.CATEGORY_BANNER, params) {
            @Override
            public void onSuccess(BaseResponse<CateBanner> response) {
                // response.data is passed on as it is, whether or not it is null.
                view.onGetBanners(response.data);
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops delivery of the latest request's result. Subscriptions from earlier loadBanners
        // calls are no longer referenced here.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
