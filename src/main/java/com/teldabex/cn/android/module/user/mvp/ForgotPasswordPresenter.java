/*
 * Submits a password reset for a mobile number with a verification code and reports the outcome
 * through EmptyView. resetPassword builds the request and posts it. On the main thread the loading
 * indicator is hidden, and then the view gets showEmpty on success, error on a server error, or
 * networkError. The single subscription field lets cancelRequest stop the pending call.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.UserApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.ResetPwdRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ForgotPasswordPresenter implements PresenterLifecycle {

    private Subscription subscription;
    /**
     * The view that receives every outcome; the constructor is the only place that sets it.
     */
    private EmptyView view;


    public ForgotPasswordPresenter(EmptyView view) {
        this.view = view;
    }

    public void resetPassword(String phone, String password, String authCode) {
        view.showLoading();
        ResetPwdRequest signUpRequest = new ResetPwdRequest();
        signUpRequest.mobile = phone;
        signUpRequest.password = password;
        // The confirmation field is filled from the same password, so the two always match; any
        // check that the user typed it twice belongs in the caller.
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = authCode;
        RequestParams params = new RequestParams(signUpRequest);

        subscription = RetrofitManager.create2(UserApi.class).submitData(UserUrl.CUSTOMER_FORGOTPASSWORD, params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.CUSTOMER_FORGOTPASSWORD, params) {

                    @Override
                    public void onSuccess(BaseResponse response) {

                        view.hideLoading();

                        // The response body is not read; showEmpty is the view's only signal that
                        // the reset succeeded.
                        view.showEmpty();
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
        // Unsubscribes the pending reset request.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
