/*
 * Keeps the signed-in user's session in shared preferences through SharedPrefsUtils and sends the
 * user to the login or sign-up screen when needed. saveUserInfo writes the token, name, id and
 * email and copies the token into AppConfig, while setLogin writes the isLogin flag separately.
 * getUserInfo rebuilds a UserInfo from those keys only when the flag is true. forwardLogin opens
 * LoginAndSignUpActivity and waits for a LoginEvent on RxEventBus, keeping the subscription in
 * loginSub so that a repeated call replaces the earlier wait.
 */
package com.teldabex.cn.android.module.user.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import rx.Subscription;
import rx.functions.Action1;

public class UserManager {
    private static UserManager instance;

    /**
     * 登录状态回调监听
     */
    public interface ILoginCallback {
        void onSuccess(UserInfo userInfo);

        void onFailed(String code, String message);
    }

    /**
     * Subscription for the LoginEvent wait that forwardLogin starts. Each new forwardLogin call
     * replaces it, and a success code unsubscribes it.
     */
    private Subscription loginSub;

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * save user info to sharedPreference
     * @param userInfo
     */
    public void saveUserInfo(UserInfo userInfo) {
        // This method does not set the isLogin flag, so getUserInfo keeps returning null until
        // setLogin(true) is called.
        AppConfig.token = userInfo.getToken();
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "token", userInfo.getToken());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userName", userInfo.getUserName());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userId", userInfo.getUserId());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "email", userInfo.getEmail());
    }


    /**
     * Changes only the stored name and leaves the token, id and email as they are.
     */
    public void updateUserName(String userName) {
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userName", userName);
    }

    public void setLogin(boolean isLogin) {
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "isLogin", isLogin);
    }

    public boolean isLogin() {
        // The default false applies when the flag has never been written, so a fresh install
        // counts as logged out.
        return (boolean) SharedPrefsUtils.getValue(TeldaBexApplication.getInstance(), "isLogin", false);
    }

    /**
     * get user info from sharedPreference
     *
     * @return UserInfo if user is logged in
     * or null if user is not logged in
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        // Missing keys read back as empty strings, so a logged-in state with partly saved info
        // produces blank fields rather than null ones.
        if (isLogin()) {
            userInfo = new UserInfo();
            userInfo.setToken(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "token", ""));
            userInfo.setUserName(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userName", ""));
            userInfo.setUserId(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", ""));
            userInfo.setEmail(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "email", ""));
        }
        return userInfo;
    }

    /**
     * Forward to login if needed
     */
    public void forwardLogin(Context mContext, final ILoginCallback callback) {
        // When logged out, opens the login screen and then listens for its outcome. When logged
        // in, reports success at once with the stored user info.
        if (!isLogin()) {
            Intent goLoginIntent = new Intent(mContext, LoginAndSignUpActivity.class);
            mContext.startActivity(goLoginIntent);

            // Unsubscribes any earlier wait that is still active, so only the latest callback
            // receives the next LoginEvent.
            if (loginSub != null && !loginSub.isUnsubscribed()) {
                loginSub.unsubscribe();
            }
            loginSub = RxEventBus.getInstance().observe(LoginEvent.class)
                    .subscribe(
                            new Action1<LoginEvent>() {
                                @Override
                                public void call(LoginEvent event) {
                                    // With a null callback, events are received but ignored, and
                                    // the subscription stays open.
                                    if (null != callback) {
                                        // Code "1" counts as success: the wait ends and the
                                        // callback receives getUserInfo(), which is null unless
                                        // the login flag was set to true before the event. Any
                                        // other code reports failure but keeps listening, so a
                                        // later success event still reaches the callback.
                                        if (event.getCode().equals("1")) {
                                            if (loginSub != null) {
                                                loginSub.unsubscribe();
                                            }
                                            callback.onSuccess(getUserInfo());
                                        } else {
                                            callback.onFailed(event.getCode(), event.getMsg());
                                        }
                                    }
                                }
                            });
        } else {
            if (null != callback) {
                callback.onSuccess(getUserInfo());
            }
        }
    }

    /**
     * forward to sign up page
     *
     * @param mContext
     */
    public void forwardSignUp(Context mContext) {
        if (!isLogin()) {
            Intent goSignUpIntent = new Intent(mContext, LoginAndSignUpActivity.class);
            // Passes lastSelect = 2 as an extra. The method does nothing when the user is already
            // logged in.
            goSignUpIntent.putExtra("lastSelect", 2);
            mContext.startActivity(goSignUpIntent);
        }
    }

    /**
     * 跳转登录页面,主要用于消息推送时登录操作
     *
     * @param mContext
     */
    public void pushToLogin(Context mContext) {
        if (!isLogin()) {
            Intent gotoLogin = new Intent(mContext, LoginAndSignUpActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows this start from a context that is not an activity. The
            // isPush extra marks this launch for the login screen.
            gotoLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gotoLogin.putExtra("isPush", true);
            mContext.startActivity(gotoLogin);
        }
    }


    public void setHasNewMsg(Context context, boolean isHasNewMsg) {
        SharedPrefsUtils.putValue(context, "isHasNewMsg", isHasNewMsg);
    }

    public boolean isHasNewMsg(Context context) {
        // Reads the flag that setHasNewMsg stores, defaulting to false when it has never been
        // written.
        return SharedPrefsUtils.getBoolean4(context, "isHasNewMsg", false);
    }


    /**
     * Exposes the pending login subscription so a caller can unsubscribe it.
     */
    public Subscription getLoginSub() {
        return loginSub;
    }


}
