/*
 * Fetches the list of pop-up adverts and hands it to the view callback given at construction.
 * loadPopAdvert builds default request parameters, runs the call through the shared response error
 * handler, and keeps the resulting subscription so that cancelRequest can drop it later. Only a
 * successful response reaches the callback, because the failure and finish overrides here are
 * empty.
 */
package com.teldabex.cn.android.module.appwindow.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.appwindow.model.AppWindowService;
import com.teldabex.cn.android.module.appwindow.model.IGetPopAdvert;
import com.teldabex.cn.android.module.appwindow.model.PopBanner;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class PopAdvertPresenter implements PresenterLifecycle {

    IGetPopAdvert view;

    Subscription subscription;

    public PopAdvertPresenter(IGetPopAdvert view) {
        this.view = view;
    }

    public void loadPopAdvert() {

        RequestParams params = new RequestParams(new BaseRequest());

        // Each call overwrites the stored subscription, so after two calls to loadPopAdvert only
        // the later request can be cancelled.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(AppWindowService.class)
                .adList(MainUrl.VIEW_ADLIST, params))
                .subscribe(new BaseSubscriber<BaseResponse<List<PopBanner>>>(MainUrl.VIEW_ADLIST, params) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PopBanner>> listBaseRespone) {
                        // The data list is passed on as is and may be null or empty;
                        // AppBannerPopDialog.createDialog returns null for both.
                        PopAdvertPresenter.this.view.onGetPopAdvert(listBaseRespone.data);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });


    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // If cancelRequest runs before loadPopAdvert, the subscription passed here is null.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
