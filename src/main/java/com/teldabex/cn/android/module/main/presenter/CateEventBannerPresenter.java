/*
 * Fetches the event banners for one category and passes them to the IGetMainEventBanner callback.
 * getCateEvent sends a CateEventRequest carrying the category id, wrapped in RequestParams, to
 * MainService.getCateEventBanner, and ResponseErrorHandler sits between the service and the
 * subscriber. Only a successful response calls back; server errors and network errors do nothing.
 * detachView unsubscribes the request held in bannerSub.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.CateEventRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CateEventBannerPresenter implements IPresenter {

    /**
     * Package-private; holds the newest request so detachView can cancel it, and stays null until
     * getCateEvent runs.
     */
    Subscription bannerSub;
    IGetMainEventBanner eventBanner;

    public CateEventBannerPresenter(IGetMainEventBanner mainEvent) {
        this.eventBanner = mainEvent;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(bannerSub);
    }

    public void getCateEvent(String cateId) {
        CateEventRequest request = new CateEventRequest();
        request.categoryId = cateId;
        Observable<BaseResponse<List<MainEventBanner>>> eventOb = ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getCateEventBanner(new RequestParams(request)));
        // A second call replaces bannerSub, leaving only the latest request reachable from
        // detachView.
        bannerSub = eventOb.subscribe(new ResponseObserver<BaseResponse<List<MainEventBanner>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainEventBanner>> listBaseResponse) {
                // The list arrives as the server sent it, with no null check before the callback.
                eventBanner.onGetEventBanner(listBaseResponse.data);
            }

            // Both failure callbacks are empty, so the view is never told that the load failed.
            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

}
