/*
 * Logs the current user out on the server and then clears the local login state. logout shows
 * loading, records the current user id and posts an empty base request to the logout URL. On
 * success it removes the push alias, logs out UserManager, clears the stored cookies and session
 * id, and refreshes the newcomer status. It also drops the user's subscribed-product cache and
 * posts HomeUserEvent and LogoutEvent before calling view.onClear. Failures leave local state
 * untouched and are reported to the ClearCacheView.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.ui.event.HomeUserEvent;
import com.teldabex.cn.android.module.product.model.SubscriberProductCache;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserApi;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.umeng.LoginPushAgent;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.CookiePrefs;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LogoutPresenter implements PresenterLifecycle {

    private ClearCacheView view;
    private Subscription subscription;

    public LogoutPresenter(ClearCacheView view) {
        this.view = view;
    }

    public void logout() {
        this.view.showLoading();
        // Defaults to an empty id when no user info is stored.
        String userId = "";
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo != null){
            userId = userInfo.getUserId();
        }
        // The id is read before the request, so the cache removal uses the id from when logout was
        // called, whatever UserManager holds when the reply arrives. It is final so the callback
        // can capture it.
        final String cachedUserId = userId;
        RequestParams requestParams = new RequestParams(new BaseRequest());

        subscription = RetrofitManager.create2(UserApi.class).logout(UserUrl.CUSTOMER_LOGOUT, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<UserInfo>>(UserUrl.CUSTOMER_LOGOUT, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        view.hideLoading();
                        // The alias is removed using the userId saved in shared preferences, read
                        // before UserManager.logout is called.
                        LoginPushAgent.removeAlias(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId",""));
                        UserManager.getInstance().logout(TeldaBexApplication.getInstance());

                        // Cookies and the session id are cleared only after a successful server
                        // logout; onFailure and onFinish keep them.
                        CookiePrefs.clearCookies(TeldaBexApplication.getInstance());
                        CookiePrefs.clearSessionId(TeldaBexApplication.getInstance());

                        UserManager.getInstance().refreshNewComerStatus();
                        SubscriberProductCache.removeSubscriberProductCache(cachedUserId);
                        RxEventBus.getInstance().post(new HomeUserEvent());
                        RxEventBus.getInstance().post(new LogoutEvent("1",""));
                        view.onClear();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                    }

                    @Override
                    public void onFinish() {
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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
