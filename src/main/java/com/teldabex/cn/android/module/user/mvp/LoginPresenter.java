/*
 * Performs password login and SMS-code fast login and, on success, puts the app into the logged-in
 * state. Each flow builds a request model, wraps it in RequestParams, posts it through UserApi and
 * handles the reply on the main thread. On success it marks the session and UserManager as logged
 * in, stores the user info, reports analytics and registers the push alias. It then posts
 * LoginEvent and HomeUserEvent on the event bus and reloads the A/B test config. Each constructor
 * sets only one of the two views, so login needs the RefreshView constructor and fastLogin the
 * SmsSentView one; cancelRequest releases both subscriptions.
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
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.FastLoginRequest;
import com.teldabex.cn.android.module.user.model.request.LoginRequest;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserApi;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.umeng.LoginPushAgent;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter implements PresenterLifecycle {
    /**
     * Set only by the RefreshView constructor, and null in a presenter built for fast login.
     */
    private RefreshView loginView;
    private Subscription loginSubscription;

    /**
     * Set only by the SmsSentView constructor, and null in a presenter built for password login.
     */
    private SmsSentView fastLoginView;
    private Subscription fastLoginSubscription;

    public LoginPresenter(RefreshView view) {
        loginView = view;
    }

    public LoginPresenter(SmsSentView fastLoginView) {
        this.fastLoginView = fastLoginView;
    }

    public void login(String phone, String password) {
        // Requires the RefreshView constructor, because loginView is used here without a null
        // check.
        loginView.showLoading();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.userName = phone;
        loginRequest.password = password;

        RequestParams requestParams = new RequestParams(loginRequest);

        loginSubscription = RetrofitManager.create2(UserApi.class)
                .login(UserUrl.CUSTOMER_LOGIN, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<UserInfo>>(UserUrl.CUSTOMER_LOGIN, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> result) {
                        loginView.hideLoading();

                        // A success reply is expected to carry user info, since its user id is
                        // read below with no null check.
                        com.teldabex.cn.android.module.user.model.response.UserInfo data = result.data;
                        // The session and UserManager are switched to logged-in and the user info
                        // is saved first, so that state is already in place when LoginEvent and
                        // HomeUserEvent are posted.
                        com.teldabex.cn.android.module.common.session.SessionManager.onLogin();
                        com.teldabex.cn.android.module.user.navigation.UserManager.getInstance().setLoggedIn(true);
                        com.teldabex.cn.android.module.user.navigation.UserManager.getInstance().saveUserInfo(data);
                        TalkingDataAppCpa.onLogin(data.getUserId());
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "user_login");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("login_type", "app");
                        PageTracker.reportEnter("success_login", map);
                        LoginPushAgent.addAlias(data.getUserId());

                        // LoginEvent status is "1" here, "0" with the server message on failure
                        // and "2" with empty text on finish.
                        RxEventBus.getInstance().post(new LoginEvent("1", "isLogin"));
                        RxEventBus.getInstance().post(new HomeUserEvent());

                        new SplashPresenter().loadAbTestConfig();

                        // onRefresh comes last, after all state and events have been updated.
                        loginView.onRefresh();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        loginView.hideLoading();
                        loginView.error(code, msg);
                        RxEventBus.getInstance().post(new LoginEvent("0", msg));
                    }

                    @Override
                    public void onFinish() {
                        // Loading is hidden on every path, because showLoading was called before
                        // the request.
                        loginView.hideLoading();
                        loginView.networkError();
                        RxEventBus.getInstance().post(new LoginEvent("2", ""));
                    }
                });
    }

    /**
     * source is final because the success callback passes it to logAuthEvent; invite and type are
     * only copied into the request.
     */
    public void fastLogin(final String phone, final String authCode, String invite, String type, final String source) {
        fastLoginView.showLoading();

        FastLoginRequest loginRequest = new FastLoginRequest();
        loginRequest.phone = phone;
        loginRequest.authCode = authCode;
        loginRequest.invite = invite;
        loginRequest.type = type;
        loginRequest.source = source;

        RequestParams requestParams = new RequestParams(loginRequest);

        fastLoginSubscription = RetrofitManager.create2(UserApi.class)
                .fastLogin(UserUrl.FAST_LOGIN, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<UserInfo>>(UserUrl.FAST_LOGIN, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        fastLoginView.hideLoading();
                        // A null response or null data ends the success path after hiding loading,
                        // with no state change and no event posted.
                        if (response != null) {
                            UserInfo data = response.data;
                            if (data != null) {
                                SessionManager.onLogin();
                                UserManager.getInstance().setLoggedIn(true);
                                UserManager.getInstance().saveUserInfo(data);
                                // logAuthEvent chooses between register and login reporting from
                                // the returned registerOrLogin flag.
                                logAuthEvent(data, source);
                                LoginPushAgent.addAlias(data.getUserId());
                                RxEventBus.getInstance().post(new HomeUserEvent());
                                RxEventBus.getInstance().post(new LoginEvent("1", "isLogin"));
                                new SplashPresenter().loadAbTestConfig();
                                // The view is handed the registerOrLogin value only after all
                                // state changes and events are done.
                                fastLoginView.showCodeSent(data.getRegisterOrLogin());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        fastLoginView.hideLoading();
                        fastLoginView.showMessage(msg);
                        RxEventBus.getInstance().post(new LoginEvent("0", msg));
                    }

                    @Override
                    public void onFinish() {
                        // In a presenter built with SmsSentView, loginView is null, so only the
                        // "2" LoginEvent is posted.
                        if (loginView != null) {
                            loginView.hideLoading();
                            loginView.networkError();
                        }
                        RxEventBus.getInstance().post(new LoginEvent("2", ""));
                    }
                });
    }

    /**
     * Reports either a registration or a login to the analytics SDKs and PageTracker. A
     * registerOrLogin of "1" counts as a registration and may add the source: source "invite"
     * gives the map register_type=app, source=invite. Any other value, including null, is reported
     * as a login with login_type=app.
     */
    private void logAuthEvent(UserInfo data, String source) {
        if (data != null) {
            if ("1".equals(data.getRegisterOrLogin())) {
                TalkingDataAppCpa.onRegister(data.getUserId());
                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "success_register");
                Map<String, String> map = new HashMap<String, String>();
                map.put("register_type", "app");
                // A null or empty source is left out of the map rather than sent as a blank value.
                if (!TextUtils.isEmpty(source)) {
                    map.put("source", source);
                }
                PageTracker.reportEnter("success_register", map);
            } else {
                TalkingDataAppCpa.onLogin(data.getUserId());
                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "user_login");
                Map<String, String> map = new HashMap<String, String>();
                map.put("login_type", "app");
                PageTracker.reportEnter("success_login", map);
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(loginSubscription);
        // Either subscription may be null when only one of the two flows was used.
        SubscriptionUtils.unsubscribeQuietly(fastLoginSubscription);
    }
}
