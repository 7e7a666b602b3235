/*
 * Loads home icon data with default parameters and passes it to an IGetHomeIcon view. getHomeIcon
 * and loadHomeIcon start the same request. attachView only calls the empty onStart, so it sends
 * nothing.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.IGetHomeIcon;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class HomeIconPresenter implements PresenterLifecycle {

    IGetHomeIcon view;
    Subscription subscription;

    public HomeIconPresenter(IGetHomeIcon view) {
        this.view = view;
    }

    /**
     * A plain alias for loadHomeIcon, so both entry points behave the same.
     */
    public void getHomeIcon() {
        loadHomeIcon();
    }

    /**
     * Delegates to onStart, which is empty, so calling this sends no request and changes no state.
     */
    public void attachView() {
        onStart();
    }

    public void loadHomeIcon() {
        RequestParams params = new RequestParams(new BaseRequest());

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getHomeIcon(MainUrl.VIEW_ICON, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeIcon>>(MainUrl.VIEW_ICON, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeIcon> response) {
                        // data is passed without a null check, so the view must handle null.
                        view.onGetHomeIcon(response.data);
                    }

                    // Failure and finish are empty, so an error gives the view no callback.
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
        // Stops the most recent request, since each load replaces the stored subscription.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
