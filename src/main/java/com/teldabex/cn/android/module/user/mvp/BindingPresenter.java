/*
 * Drives third-party account binding and invite submission for a BindingView2. bindAccount posts a
 * BindingRequest to SNS_BIND. On success it resets the session, marks the user logged in and
 * stores the returned BindingUserInfo. It then records either a registration or a login with
 * TalkingData, Umeng and PageTracker, posts LoginEvent and HomeUserEvent on RxEventBus, reloads
 * the A/B test config and finally calls onBindingSuccess. sendInvite posts a customer id and an
 * invite string to SNS_INVITE and reports the outcome to the view. Both methods store their
 * Subscription in one shared field, which cancelRequest unsubscribes.
 */
package com.teldabex.cn.android.module.user.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.event.HomeUserEvent;
import com.teldabex.cn.android.module.splash.presenter.SplashPresenter;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.BindingRequest;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;
import com.teldabex.cn.android.module.user.navigation.BindingApi;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.common.session.SessionManager;
import com.teldabex.cn.android.umeng.LoginPushAgent;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindingPresenter implements PresenterLifecycle {
    /**
     * Receives loading, error and result callbacks from both requests; observeOn makes all of them
     * run on the main thread.
     */
    private BindingView2 view;

    /**
     * Shared by bindAccount and sendInvite, so whichever started last is the one cancelRequest
     * stops.
     */
    private Subscription subscription;

    public BindingPresenter(BindingView2 view) {
        this.view = view;
    }


    @Override
    public void onStart() {

    }

    /**
     * source is used only on the new-registration path, where a non-empty value is added to the
     * success_register tracking map.
     */
    public void bindAccount(final BindingRequest mBindingRequest, final String source) {
        view.showLoading();
        RequestParams req = new RequestParams(mBindingRequest);
        subscription = RetrofitManager.create2(BindingApi.class)
                        .postBindingUserInfo(UserUrl.SNS_BIND,req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse<BindingUserInfo>>(UserUrl.SNS_BIND, req) {
                            @Override
                            public void onSuccess(BaseResponse<BindingUserInfo> response) {
                                view.hideLoading();
                                BindingUserInfo mBindingUserInfo = response.data;
                                // The session is reset before the logged-in flag and user info are
                                // saved, so whatever the reset clears cannot include the user info
                                // saved just after it.
                                SessionManager.reset();
                                UserManager.getInstance().setLoggedIn(true);
                                UserManager.getInstance().saveUserInfo(mBindingUserInfo);
                                //友盟账号绑定
                                LoginPushAgent.addAlias(mBindingUserInfo.getUserId());
                                // getNewCustomer() equal to 1 takes the registration path; any
                                // other value, including 0, goes down the login branch.
                                if(mBindingUserInfo.getNewCustomer()==1){//新注册成功
                                    TalkingDataAppCpa.onRegister(mBindingUserInfo.getUserId());
                                    MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "success_register");
                                    Map<String,String> mPagerMap=new HashMap<String, String>();
                                    // Only weibo, wechat and qq are mapped; any other
                                    // third_platform leaves register_type out of the map. Example:
                                    // platform qq with an empty source gives {register_type=qq}.
                                    if (mBindingRequest.third_platform.equals("weibo")){
                                        mPagerMap.put("register_type","weibo");
                                    }else if(mBindingRequest.third_platform.equals("wechat")){
                                        mPagerMap.put("register_type","wechat");
                                    }else if(mBindingRequest.third_platform.equals("qq")){
                                        mPagerMap.put("register_type","qq");
                                    }
                                    // TextUtils.isEmpty skips a null or empty source, so the key
                                    // appears only when the caller supplied one.
                                    if(!TextUtils.isEmpty(source)){
                                        mPagerMap.put("source",source);
                                    }
                                    PageTracker.reportEnter("success_register",mPagerMap);
                                    // The second argument separates this path from the login
                                    // branch, which posts isBinding_isNotNewRegister.
                                    RxEventBus.getInstance().post(new LoginEvent("1","isBinding_isNewRegister"));
                                }else{
                                    TalkingDataAppCpa.onLogin(mBindingUserInfo.getUserId());
                                    MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "user_login");
                                    // Same platform mapping as above but under login_type; source
                                    // is not reported on this path.
                                    Map<String,String> mPagerMap=new HashMap<String, String>();
                                    if (mBindingRequest.third_platform.equals("weibo")){
                                        mPagerMap.put("login_type","weibo");
                                    }else if(mBindingRequest.third_platform.equals("wechat")){
                                        mPagerMap.put("login_type","wechat");
                                    }else if(mBindingRequest.third_platform.equals("qq")){
                                        mPagerMap.put("login_type","qq");
                                    }
                                    PageTracker.reportEnter("success_login",mPagerMap);
                                    RxEventBus.getInstance().post(new LoginEvent("1","isBinding_isNotNewRegister"));
                                }
                                // Posted on both paths after the LoginEvent, so HomeUserEvent
                                // subscribers hear about new and returning users alike.
                                RxEventBus.getInstance().post(new HomeUserEvent());
                                // A fresh SplashPresenter is created only to reload the A/B test
                                // config, after the new user has been stored.
                                SplashPresenter mSplashPresenter = new SplashPresenter();
                                mSplashPresenter.loadAbTestConfig();
                                // The view is told last, after storage, analytics and events, so
                                // its handler can rely on UserManager already holding the new user
                                // info.
                                view.onBindingSuccess(mBindingUserInfo);
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                    view.hideLoading();
                                    // Server-side failures go to the generic error callback, not
                                    // to a binding-specific one.
                                    view.error(code,msg);
                            }

                            @Override
                            public void onFinish() {
                                    view.hideLoading();
                                    // Whatever BaseSubscriber routes to onFinish reaches the view
                                    // as a network error, after loading is hidden.
                                    view.networkError();
                                }
                        });

      }
    /**
     * Reuses the view's loading and networkError callbacks but reports results through
     * onInviteSuccess and onInviteError instead of onBindingSuccess.
     */
    public void sendInvite(String customerId, String invite) {
        view.showLoading();
        BaseRequest mBaseRequest = new BaseRequest();
        // RequestParams is used as a raw Map here so the two extra string keys can sit beside what
        // it builds from the empty BaseRequest.
        Map map = new RequestParams(mBaseRequest);
        map.put("customer_id", customerId);
        map.put("invite", invite);
        subscription = RetrofitManager.create2(BindingApi.class)
                .postBindingAction(UserUrl.SNS_INVITE,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.SNS_INVITE, map) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        // The response body is ignored; any success only triggers onInviteSuccess.
                        view.onInviteSuccess();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.onInviteError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });

    }
    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
