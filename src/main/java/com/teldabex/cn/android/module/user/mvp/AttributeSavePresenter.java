/*
 * Saves the chosen option for an attribute. saveAttribute puts the attribute id and the selected
 * checkId into a request, shows the loading indicator and posts it, then reports back through
 * BindingView on the main thread. Each outcome first hides the indicator and then tells the view
 * of success, a server error or a network failure. Only the latest request is kept in
 * subscription, and cancelRequest unsubscribes it.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.AttributeSaveRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AttributeSavePresenter implements PresenterLifecycle {

    private Subscription subscription;

    /**
     * Package-private view; the constructor is the only place that sets it.
     */
    BindingView view;

    public AttributeSavePresenter(BindingView notifyView) {
        this.view = notifyView;
    }

    public void saveAttribute(int id, String checkId) {
        AttributeSaveRequest request = new AttributeSaveRequest();
        request.id = id;
        // checkId is passed through unchanged; a null value is not rejected here.
        request.checkId = checkId;

        view.showLoading();
        RequestParams requestParams = new RequestParams(request);
        // The response payload is never read, so the raw BaseResponse type is enough here.
        subscription = RetrofitManager.create2(BeautyApi.class).getBeautyStatus(UserUrl.NEW_ACCOUNT_TAG_SAVE, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.NEW_ACCOUNT_TAG_SAVE, requestParams) {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        // On success the server code and message are passed to the view, which
                        // decides what to show.
                        view.showSaveSuccess(response.code, response.msg);

                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.showSaveError(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the save started last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
