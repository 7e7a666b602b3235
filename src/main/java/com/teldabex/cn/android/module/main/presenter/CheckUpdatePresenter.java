/*
 * Checks the server for an app update and shows a loading state while waiting. checkUpdate2 calls
 * showLoading before sending an empty BaseRequest, and its callbacks run on the main thread
 * through observeOn. hideLoading is called from each of onSuccess, onFailure and onFinish, so it
 * can run more than once for one request. reqCheckUpdate and detachView forward to checkUpdate2
 * and cancelRequest.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.ICheckUpdate;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 检查是否有更新
 */
public class CheckUpdatePresenter implements PresenterLifecycle{

    private ICheckUpdate view;
    private Subscription subscription;

    public CheckUpdatePresenter(ICheckUpdate view) {
        this.view = view;
    }

    public void checkUpdate2() {
        // showLoading runs before the request is sent, so every call to checkUpdate2 is paired
        // with later hideLoading calls from the callbacks.
        view.showLoading();
        RequestParams params = new RequestParams(new BaseRequest());
        // Unlike most presenters here, this call is not passed through ResponseErrorHandler;
        // observeOn alone moves the callbacks to the main thread.
        subscription = RetrofitManager.create2(MainService.class)
                .checkUpdate(MainUrl.VIEW_CHECKVERSION, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CheckUpdate>>(MainUrl.VIEW_CHECKVERSION, params) {
                    @Override
                    public void onSuccess(BaseResponse<CheckUpdate> data) {
                        view.hideLoading();
                        // The update object is passed on even if it is null; the view decides what
                        // a missing update means.
                        CheckUpdate update = data.data;
                        view.checkUpdateSuccess(update);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    public void reqCheckUpdate() {
        checkUpdate2();
    }

    public void detachView() {
        // Cancels the stored request; callbacks that were not delivered yet are dropped.
        cancelRequest();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
