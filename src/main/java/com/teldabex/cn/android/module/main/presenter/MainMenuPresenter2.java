/*
 * Loads the menu's channel items and reports both progress and outcome to the view. loadMainMenu
 * calls showLoading first and then requests the list with a plain BaseRequest. Success goes to
 * onGetMainMenu, failure goes to error, and the finish callback goes to networkError. The stored
 * Subscription is what cancelRequest unsubscribes.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.ChannelItem;
import com.teldabex.cn.android.module.main.model.IGetMainMenu;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

/**
 * 首页 菜单
 */
public class MainMenuPresenter2 implements PresenterLifecycle {

    private Subscription subscription;

    private IGetMainMenu view;

    public MainMenuPresenter2(IGetMainMenu view) {
        this.view = view;
    }

    public void loadMainMenu() {
        // showLoading runs synchronously, before the request is built and subscribed.
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        RequestParams mainRequest = new RequestParams(baseRequest);
        // Overwrites any earlier subscription without cancelling it, so repeated calls leave older
        // requests running.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getMayMayMenu(MainUrl.VIEW_SUBMENU, mainRequest))
                .subscribe(new BaseSubscriber<BaseResponse<List<ChannelItem>>>(MainUrl.VIEW_SUBMENU,mainRequest) {
                    @Override
                    public void onSuccess(BaseResponse<List<ChannelItem>> response) {
                        view.onGetMainMenu(response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.error(code,msg);
                    }

                    @Override
                    public void onFinish() {
                        // The finish callback is reported as networkError, separately from server
                        // failures, which go to error.
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {}

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
