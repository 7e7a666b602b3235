/*
 * Asks the server for a string value through the guide-check endpoint, using an empty BaseRequest,
 * and passes it to the view on the main thread. Unlike the other presenters here, it does not wrap
 * the call with ResponseErrorHandler and uses a raw Subscriber. Errors and completion are ignored,
 * so the view is called only from onNext. reqCheckGuild and detachView simply forward to
 * checkGuild and cancelRequest.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.ICheckGuild;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CheckGuildPresenter implements PresenterLifecycle {
    ICheckGuild view;
    private Subscription subscription;

    public CheckGuildPresenter(ICheckGuild view) {
        this.view = view;
    }

    public void checkGuild() {
        // observeOn moves the callbacks to the Android main thread so that the view can be called
        // from them.
        subscription = RetrofitManager.create2(MainService.class)
                .getCheckGuild(MainUrl.VIEW_CHECKGUIDE, new RequestParams(new BaseRequest()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object. Because of type erasure, this cast
                        // checks only that the value is a BaseResponse, not the type it holds.
                        loadGuild((BaseResponse<String>) o);
                    }

                    public void loadGuild(BaseResponse<String> data) {
                        view.loadCheckGuild(data.data);
                    }
                });
    }

    public void reqCheckGuild() {
        checkGuild();
    }

    public void detachView() {
        // Detaching cancels the pending request so that the view receives no callback afterwards.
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
