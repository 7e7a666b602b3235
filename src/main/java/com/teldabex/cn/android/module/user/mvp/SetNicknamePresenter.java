/*
 * Sends a new nickname for the account and shows the server's reply through ToastView. setNickname
 * adds the nickname as an extra parameter to a base request, shows the loading indicator and
 * subscribes on the main thread. Each callback hides the indicator first and then shows the
 * message, the error or the network failure. The subscription field lets cancelRequest stop the
 * pending update.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.AccountApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetNicknamePresenter implements PresenterLifecycle {

    private ToastView view;
    private Subscription subscription;


    public SetNicknamePresenter(ToastView view) {
        this.view = view;
    }

    public void setNickname(String nickname) {
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        // The nickname is sent unchanged; no length or emptiness check is made here.
        params.put("nickname", nickname);

        subscription = RetrofitManager.create2(AccountApi.class).updateAccount(UserUrl.NEWACCOUNT_SETNICKNAME, params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.NEWACCOUNT_SETNICKNAME, params) {

                    @Override
                    public void onSuccess(BaseResponse response) {

                        view.hideLoading();
                        // The toast text comes from the server, so its wording is set by the
                        // server.
                        view.showToast(response.msg);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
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
        // Unsubscribes the pending nickname update.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
