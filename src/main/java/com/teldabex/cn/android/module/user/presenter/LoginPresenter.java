/*
 * Drives the login screen: login builds a LoginRequest, turns it into a parameter map, calls
 * UserService.login through RetrofitApi and handles the reply on the Android main thread. On
 * success it marks the user logged in and saves the user info in UserManager, reports the user id
 * to TalkingData, registers the push alias, then tells the view and RxEventBus subscribers. The
 * failure and network-error paths hide the loading state, notify the view and post their own
 * LoginEvent. The single request is kept in loginSub so detachView can cancel it before the view
 * goes away.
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
import com.teldabex.cn.android.module.user.model.request.LoginRequest;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.message.PushAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter implements IPresenter {

    /**
     * View supplied at construction; every callback below calls it, so a pending request reaches
     * it unless detachView has cancelled the subscription first.
     */
    private ILoginView mLoginView;

    /**
     * Holds only the latest login request; calling login again overwrites it, so detachView
     * cancels only that one.
     */
    private Subscription loginSub;

    public LoginPresenter(ILoginView loginView) {
        mLoginView = loginView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(loginSub);
    }

    /**
     * 登录
     */
    public void login(final String userName, final String password) {
        // Every outcome below calls hideLoading first, so this showLoading is matched on each
        // path.
        mLoginView.showLoading();
        LoginRequest params = new LoginRequest();
        params.userName = userName;
        params.password = password;
        // RequestParams is itself the Map<String, String> the service method takes, built from the
        // request object.
        Map<String, String> paramMap = new RequestParams(params);
        Observable<BaseResponse<UserInfo>> observable = RetrofitApi.createHttpApi(UserService.class).login(paramMap);
        // observeOn delivers the callbacks on the main thread, which the view calls below rely on.
        loginSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                mLoginView.hideLoading();
                final UserInfo info = result.data;
                // Login state and user info are stored before the alias, view and event steps, so
                // anything reacting to loginSuccess or the event already sees the saved user.
                UserManager.getInstance().setLogin(true);
                UserManager.getInstance().saveUserInfo(info);
                TalkingDataAppCpa.onLogin(info.getUserId());
                // The push alias is set on its own thread to keep it off the main thread. The
                // "teldabex" alias type must match the one LogoutPresenter removes.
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
                mLoginView.loginSuccess();
                // LoginEvent codes used here and by the sign-up presenters: "1" with an empty
                // message on success, "0" with the server message on failure, "2" on network
                // error.
                RxEventBus.getInstance().post(new LoginEvent("1", ""));

            }

            @Override
            public void onFailed(String code, String msg) {
                mLoginView.hideLoading();
                mLoginView.error(code, msg);
                RxEventBus.getInstance().post(new LoginEvent("0", msg));
            }

            @Override
            public void onNetworkError() {
                mLoginView.hideLoading();
                mLoginView.networkError();
                RxEventBus.getInstance().post(new LoginEvent("2", ""));
            }
        });
    }
}
