/*
 * Requests the home event banner list with default request parameters and passes the list to an
 * IGetMainEventBanner view. The single subscription field holds the latest request so that
 * cancelRequest can stop it.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class EventBannerPresenter implements PresenterLifecycle {

    IGetMainEventBanner view;
    Subscription subscription;


    public EventBannerPresenter(IGetMainEventBanner view) {
        this.view = view;
    }

    public void loadEventBanners() {
        // Sends only the base request fields; no component ids or version keys apply to this call.
        RequestParams params = new RequestParams(new BaseRequest());

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomeEventBanner(MainUrl.VIEW_GETDOUBLE, params))
                .subscribe(new BaseSubscriber<BaseResponse<List<MainEventBanner>>>(MainUrl.VIEW_GETDOUBLE, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<MainEventBanner>> response) {
                        // The list is handed over without a null check, so the view must cope with
                        // a null or empty list.
                        view.onGetEventBanner(response.data);
                    }

                    // Errors and completion are ignored, so on failure the view receives no call.
                    @Override
                    public void onFailure(String errorNo, String errorMsg) {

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
        // Stops only the request from the latest loadEventBanners call, since each call overwrites
        // the field.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
