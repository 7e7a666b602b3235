/*
 * Logs the user out. logout sends an empty BaseRequest to UserService.logout, and only when the
 * server reports success does it remove the push alias, delete the stored session keys, blank
 * AppConfig.token, clear cookies, tell the view and post a LogoutEvent. On a failed or unreachable
 * request nothing local is cleared and no event is posted, so the app stays logged in. logoutSub
 * holds the request so detachView can cancel it.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.manager.UserService;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.CookiePrefs;
import com.teldabex.sdk.RetrofitApi;
import com.umeng.message.PushAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LogoutPresenter implements IPresenter {

    private ILogoutView mLogoutView;

    /**
     * Overwritten by each logout call; detachView cancels only the latest one.
     */
    private Subscription logoutSub;

    public LogoutPresenter(ILogoutView logoutView) {
        mLogoutView = logoutView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(logoutSub);
    }

    /**
     * 登出
     */
    public void logout() {
        mLogoutView.showLoading();
        BaseRequest signUpRequest = new BaseRequest();
        // The request has no fields of its own, so the map holds only what RequestParams builds
        // from a bare BaseRequest.
        Map<String, String> paramMap = new RequestParams(signUpRequest);
        Observable<BaseResponse<UserInfo>> observable = RetrofitApi.createHttpApi(UserService.class).logout(paramMap);
        logoutSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                mLogoutView.hideLoading();

                final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());
                final String userId = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");

                // Alias removal runs off the main thread and uses the same "teldabex" alias type
                // that is set at login and sign-up.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPushAgent.removeAlias(userId, "teldabex");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();

                // Removes seven stored keys one by one; any other key the app keeps for the
                // session stays unless it is added to this list.
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"token");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"isLogin");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"userId");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"userName");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"email");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"isHasNewMsg");
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(),"invitationNum");
                // The static in-memory token is blanked as well, because removing the stored
                // preference does not change this field.
                AppConfig.token = "";

                // Cookies are cleared before the view and event subscribers are told, so whatever
                // they do next finds the cookies already gone.
                CookiePrefs.clearCookies(TeldaBexApplication.getInstance());
                mLogoutView.logoutSuccess();
                RxEventBus.getInstance().post(new LogoutEvent("1", ""));

            }

            // No local state is touched on failure or network error, so the user stays logged in
            // on this device and no LogoutEvent is posted.
            @Override
            public void onFailed(String code, String msg) {
                mLogoutView.hideLoading();
                mLogoutView.error(code, msg);
            }

            @Override
            public void onNetworkError() {
                mLogoutView.hideLoading();
                mLogoutView.networkError();
            }
        });
    }

}
