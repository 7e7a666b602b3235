/*
 * Checks whether a third-party social account is already bound and, if it is, logs the user in
 * with the returned account. checkSnsBinding posts the IfBindingRequest to the SNS status URL. A
 * success reply is treated as a login: it updates the session, UserManager, analytics, the push
 * alias and the event bus, reloads the A/B test config and then calls onIfBindingError on the
 * view. A failure with code "2" sends the same request back to the view through checkBinding, and
 * any other failure goes to view.error.
 */
package com.teldabex.cn.android.module.user.mvp;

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
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.BindingApi;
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

public class SnsBindingPresenter implements PresenterLifecycle {

    private IfBindingView view;
    private Subscription subscription;

    public SnsBindingPresenter(IfBindingView view) {
        this.view = view;
    }

    /**
     * request is final because both callbacks read it: success reads third_platform, and failure
     * passes the request back to checkBinding.
     */
    public void checkSnsBinding(final IfBindingRequest request) {
        view.showLoading();
        RequestParams requestParams = new RequestParams(request);

        subscription = RetrofitManager.create2(BindingApi.class)
                .getBindingUserInfo(UserUrl.SNS_APPSTATUS, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<BindingUserInfo>>(UserUrl.SNS_APPSTATUS, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<BindingUserInfo> response) {
                        view.hideLoading();

                        // The BindingUserInfo data is assigned to a UserInfo, so it is stored and
                        // used as the logged-in user.
                        UserInfo bindingUserInfo = response.data;
                        SessionManager.onLogin();
                        UserManager.getInstance().setLoggedIn(true);
                        UserManager.getInstance().saveUserInfo(bindingUserInfo);
                        TalkingDataAppCpa.onLogin(bindingUserInfo.getUserId());
                        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "user_login");
                        Map<String, String> map = new HashMap<String, String>();
                        // login_type is set only for weibo, wechat or qq, and any other platform
                        // leaves the map empty; third_platform must be non-null here.
                        if (request.third_platform.equals("weibo")) {
                            map.put("login_type", "weibo");
                        } else if (request.third_platform.equals("wechat")) {
                            map.put("login_type", "wechat");
                        } else if (request.third_platform.equals("qq")) {
                            map.put("login_type", "qq");
                        }
                        PageTracker.reportEnter("success_login", map);

                        LoginPushAgent.addAlias(bindingUserInfo.getUserId());

                        // The LoginEvent message here is "isNotBinding", which sets this path
                        // apart from the "isLogin" events of password and fast login.
                        RxEventBus.getInstance().post(new LoginEvent("1", "isNotBinding"));
                        RxEventBus.getInstance().post(new HomeUserEvent());

                        new SplashPresenter().loadAbTestConfig();

                        view.onIfBindingError();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Code "2" is the only failure routed back to checkBinding with the
                        // original request.
                        if (code.equals("2")) {
                            view.checkBinding(request);
                        } else {
                            view.error(code, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });

    }
        @Override
        public void onStart () {

        }

        @Override
        public void cancelRequest () {
            SubscriptionUtils.unsubscribeQuietly(subscription);
        }
    }
