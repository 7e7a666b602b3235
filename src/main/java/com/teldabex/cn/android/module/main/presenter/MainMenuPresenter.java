/*
 * Loads the list of home page channels for the main screen. loadMenu shows a loading state, sends
 * an empty BaseRequest through ResponseErrorHandler, and routes each callback to a separate view
 * method. A success goes to onGetMainMenu, a failure goes to error with the server's code and
 * message, and onFinish goes to networkError. The subscription is kept so that cancelRequest can
 * stop the request.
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
 * 获取首页频道列表
 */
public class MainMenuPresenter implements PresenterLifecycle {

    private IGetMainMenu view;
    private Subscription subscription;

    public MainMenuPresenter(IGetMainMenu view) {
        this.view = view;
    }

    public void loadMenu() {
        // Called before the request is sent; nothing in this class calls hideLoading.
        view.showLoading();
        RequestParams params = new RequestParams(new BaseRequest());
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class).getMainMenu(MainUrl.VIEW_CHANNEL, params)
        ).subscribe(new BaseSubscriber<BaseResponse<List<ChannelItem>>>(MainUrl.VIEW_CHANNEL, params) {
            @Override
            public void onSuccess(BaseResponse<List<ChannelItem>> data) {
                // The channel list is passed as received, and may be null or empty.
                view.onGetMainMenu(data.data);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.error(code, msg);
            }

            @Override
            public void onFinish() {
                // Which outcomes cause onFinish, and therefore networkError, is decided by
                // BaseSubscriber.
                view.networkError();
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Cancels only the subscription stored by the most recent loadMenu.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
