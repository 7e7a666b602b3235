/*
 * Resets a forgotten password: resetPwd fills a ResetPwdRequest, sends it to UserService.resetPwd
 * and, on the main thread, hides the loading state and tells the view whether it succeeded, failed
 * with a code and message, or hit a network error. It does not log the user in or change any
 * stored state. detachView cancels the held subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.UserService;
import com.teldabex.cn.android.module.user.model.request.ResetPwdRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ResetPwdPresenter implements IPresenter {

    private IResetPwdView mResetPwdView;

    private Subscription subscription;

    public ResetPwdPresenter(IResetPwdView resetPwdView) {
        mResetPwdView = resetPwdView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    /**
     * 忘记密码
     */
    public void resetPwd(String userName, String password, String checkCode) {
        mResetPwdView.showLoading();
        ResetPwdRequest signUpRequest = new ResetPwdRequest();
        // The account name goes in the mobile field, and the single password fills both password
        // and confirm_password, so any match between two typed entries must be checked by the
        // caller.
        signUpRequest.mobile = userName;
        signUpRequest.password = password;
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = checkCode;
        Map<String, String> paramMap = new RequestParams(signUpRequest);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(UserService.class).resetPwd(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mResetPwdView.hideLoading();
                // Success passes no message to the view; the response body is not read.
                mResetPwdView.resetPwdSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                mResetPwdView.hideLoading();
                mResetPwdView.error(code, msg);
            }

            @Override
            public void onNetworkError() {
                mResetPwdView.hideLoading();
                mResetPwdView.networkError();
            }
        });
    }

}
