/*
 * Registers a new account and, on success, makes the returned user the logged-in session. signUp
 * sends the user name, the password twice, the auth code, invite, source and type. On the main
 * thread a success clears the old session, marks the user logged in and saves the user info. It
 * then reports analytics, adds a push alias, posts the home and login events, reloads the A/B test
 * config, and only then tells the view. Failures post a LoginEvent with status "0" for a server
 * error or "2" for a network error, beside the "1" posted on success. cancelRequest stops both
 * this request and the login subscription held by UserManager.
 */
package com.teldabex.cn.android.module.user.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.session.SessionManager;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.event.HomeUserEvent;
import com.teldabex.cn.android.module.splash.presenter.SplashPresenter;
import com.teldabex.cn.android.module.user.navigation.UserApi;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.SignUpRequest;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.umeng.LoginPushAgent;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpPresenter implements PresenterLifecycle {

    /**
     * The view that receives every outcome; the constructor is the only place that sets it.
     */
    private AccountView view;
    private Subscription subscription;


    public SignUpPresenter(AccountView view) {
        this.view = view;
    }

    /**
     * source is final because the success callback reads it for tracking.
     */
    public void signUp(final String username, String password, String authCode, final String source, String invite, String type) {
        view.showLoading();
        SignUpRequest signUpRequest = new SignUpRequest();
        signUpRequest.userName = username;
        signUpRequest.password = password;
        // The confirmation field is filled from the same password, so the caller must check that
        // the user typed it twice.
        signUpRequest.confirm_password = password;
        signUpRequest.authCode = authCode;
        signUpRequest.invite = invite;
        signUpRequest.source = source;
        signUpRequest.type = type;
        RequestParams params = new RequestParams(signUpRequest);

        subscription = RetrofitManager.create2(UserApi.class).register(UserUrl.CUSTOMER_REGISTER, params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<UserInfo>>(UserUrl.CUSTOMER_REGISTER, params) {

                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {

                        view.hideLoading();

                        // The user id from this payload feeds the analytics calls, the push alias
                        // and the saved session below.
                        UserInfo userInfo = response.data;
                        // The old session is cleared before the new user is stored, so no data
                        // from an earlier session mixes with the new account.
                        SessionManager.clear();
                        UserManager.getInstance().setLoggedIn(true);
                        UserManager.getInstance().saveUserInfo(userInfo);

                        // 友盟统计注册成功
                        TalkingDataAppCpa.onRegister(userInfo.getUserId());
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "success_register");
                        Map<String, String> map = new HashMap<>();
                        map.put("register_type", "app");
                        // source is tracked only when it is non-empty; for example, null or ""
                        // leaves the map with just register_type.
                        if (!TextUtils.isEmpty(source)) {
                            map.put("source", source);
                        }
                        PageTracker.reportEnter("success_register", map);
                        //登录成功后，添加消息推送的Alias
                        LoginPushAgent.addAlias(userInfo.getUserId());
                        // The events are posted after the user is saved, so listeners that read
                        // UserManager see the new account.
                        RxEventBus.getInstance().post(new HomeUserEvent());
                        // Status "1" marks success, and the second argument tags this login as
                        // coming from sign-up.
                        RxEventBus.getInstance().post(new LoginEvent("1", "isSignUp"));
                        // A new SplashPresenter is created only to reload the A/B config now that
                        // a user is logged in.
                        new SplashPresenter().loadAbTestConfig();
                        // The view is told last, after all session and tracking work has finished.
                        view.onSignUpSuccess();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                        // Status "0" with the server message lets listeners tell a rejected
                        // sign-up from a network failure.
                        RxEventBus.getInstance().post(new LoginEvent("0", msg));
                    }

                    @Override
                    public void onNetworkError() {
                        view.hideLoading();
                        view.networkError();
                        // Status "2" with an empty message marks a network failure.
                        RxEventBus.getInstance().post(new LoginEvent("2", ""));
                    }
                });

    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
        // Also stops the login subscription that UserManager holds, so cancelling here ends that
        // pending work as well.
        SubscriptionUtils.unsubscribeQuietly(UserManager.getInstance().getLoginSubscription());
    }
}
