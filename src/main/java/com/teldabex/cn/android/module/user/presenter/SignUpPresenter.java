/*
 * Backs a sign-up page that also sends SMS codes and resets passwords. signUp registers and logs
 * the user in as SignUpNewPresenter does, getSMSCode requests a verification code, resetPwd
 * submits a new password, and back and invite only forward to the view. All three requests deliver
 * their callbacks on the main thread and share signUpSub, so starting one replaces the reference
 * to the previous one. detachView cancels only the most recent request, plus UserManager's
 * getLoginSub subscription. signUp and resetPwd show and hide the loading state; getSMSCode does
 * not.
 */
package com.teldabex.cn.android.module.user.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.manager.UserService;
import com.teldabex.cn.android.module.user.model.request.ResetPwdRequest;
import com.teldabex.cn.android.module.user.model.request.SMSCodeRequest;
import com.teldabex.cn.android.module.user.model.request.SignUpRequest;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.message.PushAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpPresenter implements IPresenter {

    private ISignUpView mSignUpView;

    /**
     * Shared by signUp, getSMSCode and resetPwd; for example, requesting a code and then signing
     * up leaves only the sign-up request referenced here, so the code request can no longer be
     * cancelled through this field.
     */
    private Subscription signUpSub;

    public SignUpPresenter(ISignUpView signUpView) {
        mSignUpView = signUpView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(signUpSub);
        // Also cancels the subscription UserManager holds, though nothing in this class sets it.
        SubscriptionUtils.unsubscribeQuietly(UserManager.getInstance().getLoginSub());
    }

    /**
     * 返回: the view closes the page.
     */
    public void back() {
        mSignUpView.back();
    }

    /**
     * 邀请人: the view asks for the inviter.
     */
    public void invite() {
        mSignUpView.showInvite();
    }

    /**
     * 注册
     */
    public void signUp(String userName, String password, String checkCode, String inviteId) {
        mSignUpView.showLoading();
        SignUpRequest signUpRequest = new SignUpRequest();
        signUpRequest.userName = userName;
        signUpRequest.password = password;
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = checkCode;
        // Same request shape as SignUpNewPresenter: one password for both fields, and the inviter
        // id sent as given.
        signUpRequest.invite = inviteId;
        Map<String, String> paramMap = new RequestParams(signUpRequest);
        Observable<BaseResponse<UserInfo>> observable = RetrofitApi.createHttpApi(UserService.class).signUp(paramMap);
        signUpSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                mSignUpView.hideLoading();
                final UserInfo info = result.data;
                UserManager.getInstance().setLogin(true);
                UserManager.getInstance().saveUserInfo(info);
                TalkingDataAppCpa.onRegister(info.getUserId());
                // The push alias is set on its own thread, using the "teldabex" type that logout
                // removes.
                final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());

                //友盟push 别名设定
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPushAgent.addAlias(info.getUserId(), "teldabex");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                // Event first, then the view, matching SignUpNewPresenter; the LoginEvent codes
                // are "1" here, "0" with the message, and "2".
                RxEventBus.getInstance().post(new LoginEvent("1", ""));
                mSignUpView.signUpSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                mSignUpView.hideLoading();
                mSignUpView.error(code, msg);
                RxEventBus.getInstance().post(new LoginEvent("0", msg));
            }

            @Override
            public void onNetworkError() {
                mSignUpView.hideLoading();
                mSignUpView.networkError();
                RxEventBus.getInstance().post(new LoginEvent("2", ""));
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public void getSMSCode(String phone, String type) {
        SMSCodeRequest request = new SMSCodeRequest();
        request.phone = phone;
        // Any non-empty type sends "1": a caller passing "2" also gets "1", while a null or empty
        // type leaves the field as SMSCodeRequest initialises it.
        if (!TextUtils.isEmpty(type)) {
            request.type = "1";
        }
        Map<String, String> paramMap = new RequestParams(request);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(UserService.class).getSMSCode(paramMap);
        // Assigning to signUpSub drops the reference to any request still running from signUp or
        // resetPwd.
        signUpSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The server's message is passed on unchanged; the outcomes go to the SMS-specific
                // view methods, not to error or networkError.
                String msg = result.msg;
                mSignUpView.getSMSCodeSuccess(msg);
            }

            @Override
            public void onFailed(String code, String msg) {
                mSignUpView.getSMSCodeFailure(code, msg);
            }

            @Override
            public void onNetworkError() {
                mSignUpView.getSMSNetError();
            }
        });
    }


    /**
     * 忘记密码
     */
    public void resetPwd(String userName, String password, String checkCode) {
        mSignUpView.showLoading();
        ResetPwdRequest signUpRequest = new ResetPwdRequest();
        // The phone number goes in mobile and the password fills both fields, as in
        // ResetPwdPresenter.
        signUpRequest.mobile = userName;
        signUpRequest.password = password;
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = checkCode;
        Map<String, String> paramMap = new RequestParams(signUpRequest);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(UserService.class).resetPwd(paramMap);
        signUpSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mSignUpView.hideLoading();
                // A successful reset reports through the same signUpSuccess callback as signUp but
                // stores no user and posts no event, so the view cannot tell the two outcomes
                // apart by callback.
                mSignUpView.signUpSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                mSignUpView.hideLoading();
                mSignUpView.error(code, msg);
            }

            @Override
            public void onNetworkError() {
                mSignUpView.hideLoading();
                mSignUpView.networkError();
            }
        });
    }
}
