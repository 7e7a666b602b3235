/*
 * Changes the account password from the old and new values and shows the server's reply through
 * StatusView. updatePassword adds both passwords as extra parameters to a base request, shows the
 * loading indicator and subscribes on the main thread. Each callback hides the indicator before
 * showing the status message, the error or the network failure. The subscription field lets
 * cancelRequest stop the pending change.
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

public class UpdatePasswordPresenter implements PresenterLifecycle {

    /**
     * The view that receives every outcome; the constructor is the only place that sets it.
     */
    private StatusView view;
    private Subscription subscription;


    public UpdatePasswordPresenter(StatusView view) {
        this.view = view;
    }

    public void updatePassword(String oldPasswd, String newPassword) {
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        params.put("oldPassword", oldPasswd);
        // Only one new password is sent with no confirmation field, so any check that the two
        // entries match belongs to the caller.
        params.put("newPassword", newPassword);

        subscription = RetrofitManager.create2(AccountApi.class).bindPhone(UserUrl.NEWACCOUNT_UPDATEPASSWORD, params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.NEWACCOUNT_UPDATEPASSWORD, params) {

                    @Override
                    public void onSuccess(BaseResponse response) {

                        view.hideLoading();
                        // The success text shown is the server's message.
                        view.showStatus(response.msg);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        // The server code and message go to the view unchanged.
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
        // Unsubscribes the pending password change.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
