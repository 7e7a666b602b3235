/*
 * Fetches the event banners for a category and passes the list to the view. It uses the same
 * CateEventRequest body as the category event loader but a different URL constant. Only a
 * successful response reaches the view. The single stored subscription is replaced on every
 * loadBanners call, which is why cancelRequest affects just the newest request.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.CateEventRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class CategoryEventBannerPresenter implements PresenterLifecycle {
    /**
     * Package-private, like view, so other classes in this package can read or replace it.
     */
    Subscription subscription;
    IGetMainEventBanner view;

    public CategoryEventBannerPresenter(IGetMainEventBanner view) {
        this.view = view;
    }

    public void loadBanners(String  categoryId) {
        CateEventRequest request = new CateEventRequest();
        request.categoryId = categoryId;
        RequestParams params = new RequestParams(request);
        // The request is sent to CATEGORY_EVENTSBANNER, and the same constant and params go to the
        // subscriber.
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class)
                        .getCateEventBanner(MainUrl.CATEGORY_EVENTSBANNER, params)
        ).subscribe(new BaseSubscriber<BaseResponse<List<MainEventBanner>>>(MainUrl.CATEGORY_EVENTSBANNER, params) {
            @Override
            public void onSuccess(BaseResponse<List<MainEventBanner>> data) {
                // The list inside the response is handed over without checking it for null or
                // emptiness.
                view.onGetEventBanner(data.data);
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
        // Unsubscribes only the request that loadBanners stored last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
