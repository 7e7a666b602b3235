/*
 * Registers a new account and logs it in straight away. signUp sends a SignUpRequest to
 * UserService.signUp and, on the main thread, treats success like a login: it saves the user in
 * UserManager, reports the registration to TalkingData, sets the push alias and posts a LoginEvent
 * before telling the view. Failure and network errors post the same LoginEvent codes as
 * LoginPresenter. detachView cancels this class's request and also the subscription UserManager
 * exposes through getLoginSub.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.manager.UserService;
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

public class SignUpNewPresenter implements IPresenter {

    private ISignUpNewView mSignUpView;

    private Subscription signUpSub;

    public SignUpNewPresenter(ISignUpNewView signUpView) {
        mSignUpView = signUpView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(signUpSub);
        // This class never sets that subscription; it is cancelled here as well, so whatever
        // UserManager keeps there also stops when this view detaches.
        SubscriptionUtils.unsubscribeQuietly(UserManager.getInstance().getLoginSub());
    }

    /**
     * 注册
     */
    public void signUp(String userName, String password, String checkCode, String invite) {
        mSignUpView.showLoading();
        SignUpRequest signUpRequest = new SignUpRequest();
        signUpRequest.userName = userName;
        signUpRequest.password = password;
        // The single password fills both password fields, so confirmation is up to the caller;
        // invite is passed through unchanged.
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = checkCode;
        signUpRequest.invite = invite;
        Map<String, String> paramMap = new RequestParams(signUpRequest);
        Observable<BaseResponse<UserInfo>> observable = RetrofitApi.createHttpApi(UserService.class).signUp(paramMap);
        signUpSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                mSignUpView.hideLoading();

                final UserInfo info = result.data;
                // Login state and user info are stored before anything else reacts, so event
                // subscribers and the view see the new user as logged in.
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
                // Unlike LoginPresenter, the event is posted before the view is told, so
                // subscribers react before signUpSuccess runs.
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
}
