/*
 * Holds the signed-in user's state and drives the login flows. User fields live in shared
 * preferences, with token and userId also mirrored in AppConfig statics; isLoggedIn needs both the
 * isLogin flag and a non-empty token. When signed out, each login method opens
 * LoginAndSignUpActivity and listens on RxEventBus for a LoginEvent through one shared
 * subscription, relaying the result to a LoginCallback; when already signed in, the callback gets
 * the stored user at once. fetchUserType asks the server for the user type and stores isNew, and
 * logout removes the stored keys and resets the session.
 */
package com.teldabex.cn.android.module.user.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.session.SessionManager;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.model.response.UserTypeInfo;
import com.teldabex.cn.android.module.user.model.response.UserTypeResponse;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.CookiePrefs;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.functions.Action1;

public class UserManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserManager instance;
    /**
     * One handle shared by all four login methods. Each call unsubscribes the previous listener
     * before storing its own, so at most one listener is live. It stays subscribed after an event
     * arrives and keeps receiving later LoginEvents until it is replaced or cancelled through
     * getLoginSubscription.
     */
    private Subscription loginSubscription;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    // 保存用户信息
    public void saveUserInfo(UserInfo userInfo) {
        // Mirrors token and userId in AppConfig for in-memory use; the other fields are stored
        // only in preferences.
        AppConfig.token = userInfo.getToken();
        AppConfig.userId = userInfo.getUserId();
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "token", userInfo.getToken());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userName", userInfo.getUserName());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userId", userInfo.getUserId());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "email", userInfo.getEmail());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "isNew", userInfo.getIsNewComer());
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userPhone", userInfo.getUserPhone());
    }

    /**
     * Overwrites the same isNew key that saveUserInfo writes; both fetchUserType and
     * refreshNewComerStatus write through here.
     */
    public void saveIsNewComer(String isNew) {
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "isNew", isNew);
    }

    public void saveUserName(String userName) {
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "userName", userName);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "isLogin", isLoggedIn);
    }

    /**
     * Both checks must pass. If isLogin is true but the token was removed, as logout does, the
     * result is false; a set token with no isLogin flag also gives false.
     */
    public boolean isLoggedIn() {
        String token = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "token", "");
        // The cast needs a Boolean stored under isLogin; false is used when the key is absent.
        boolean isLoggedIn = (boolean) SharedPrefsUtils.getValue(TeldaBexApplication.getInstance(), "isLogin", false);
        return isLoggedIn && !TextUtils.isEmpty(token);
    }

    /**
     * Builds a new UserInfo from preferences on every call, so edits to the returned object are
     * not saved, and each absent key reads as "". Returns null when isLoggedIn is false.
     */
    public UserInfo getUserInfo() {
        if (isLoggedIn()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "token", ""));
            userInfo.setUserName(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userName", ""));
            userInfo.setUserId(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", ""));
            userInfo.setEmail(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "email", ""));
            userInfo.setIsNewComer(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "isNew", ""));
            userInfo.setUserPhone(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userPhone", ""));
            return userInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns the session id that CookiePrefs keeps for the application context.
     */
    public String getDeviceId() {
        return CookiePrefs.getSessionId(TeldaBexApplication.getInstance());
    }


    // 需要登录
    public void loginForResult(final Context context, final LoginCallback callback, boolean isQuestin) {
        // When signed out, opens the login screen with isQuestin as the showBeautyAttributes extra
        // and waits for a LoginEvent; otherwise the callback completes right away.
        if (!isLoggedIn()) {
            Intent intent = new Intent(context, LoginAndSignUpActivity.class);
            intent.putExtra("showBeautyAttributes", isQuestin);
            context.startActivity(intent);

            // The earlier handle is unsubscribed before it is replaced, so only this callback
            // receives later LoginEvents.
            SubscriptionUtils.unsubscribeQuietly(loginSubscription);
            // Replacing the shared listener means that a callback passed to an earlier login call,
            // and still waiting for an event, will no longer hear one.
            loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class)
                    .subscribe(new Action1<LoginEvent>() {
                        @Override
                        public void call(LoginEvent loginEvent) {
                            handleEvent(loginEvent);
                        }

                        public void handleEvent(LoginEvent event) {
                            if (callback != null) {
                                // Code "1" means success. onSuccess then re-reads preferences, so
                                // the login screen must have saved the user and set isLogin before
                                // posting the event; otherwise the callback receives null.
                                if (event.getCode().equals("1")) {
                                    callback.onSuccess(getUserInfo());
                                } else {
                                    // Any other code is handed to onFailed together with the
                                    // event's message.
                                    callback.onFailed(event.getCode(), event.getMsg());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the Rx subscription, so after it no later LoginEvent
                            // reaches this callback until a new login call subscribes again.
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        } else {
            if (callback != null) {
                // Already signed in, so the callback runs synchronously before the method returns.
                callback.onSuccess(getUserInfo());
            }
        }
    }

    // 以 lastSelect=2 打开登录页，不回调结果
    public void loginForLastSelect(final Context context, boolean isQuestion) {
        // Same login launch, but with lastSelect set to 2 and no callback.
        if (!isLoggedIn()) {
            Intent intent = new Intent(context, LoginAndSignUpActivity.class);
            intent.putExtra("lastSelect", 2);
            intent.putExtra("showBeautyAttributes", isQuestion);
            context.startActivity(intent);

            SubscriptionUtils.unsubscribeQuietly(loginSubscription);
            // Events received here have no effect, yet subscribing still replaces the shared
            // listener and drops any callback still waiting from another login method.
            loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class)
                    .subscribe(new Action1<LoginEvent>() {
                        @Override
                        public void call(LoginEvent loginEvent) {
                            handleEvent(loginEvent);
                        }

                        public void handleEvent(LoginEvent event) {
                            if (event.getCode().equals("1")) {
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    // 带渠道来源打开登录页
    public void loginWithChannel(final Context context, String fromPage, final LoginCallback callback, boolean isQuestion) {
        // Adds fromPage as the "channel" extra alongside lastSelect 2; success and failure reach
        // the callback as in loginForResult.
        if (!isLoggedIn()) {
            Intent intent = new Intent(context, LoginAndSignUpActivity.class);
            intent.putExtra("lastSelect", 2);
            intent.putExtra("channel", fromPage);
            intent.putExtra("showBeautyAttributes", isQuestion);
            context.startActivity(intent);

            SubscriptionUtils.unsubscribeQuietly(loginSubscription);
            loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class)
                    .subscribe(new Action1<LoginEvent>() {
                        @Override
                        public void call(LoginEvent loginEvent) {
                            handleEvent(loginEvent);
                        }

                        public void handleEvent(LoginEvent event) {
                            if (callback != null) {
                                if (event.getCode().equals("1")) {
                                    callback.onSuccess(getUserInfo());
                                } else {
                                    callback.onFailed(event.getCode(), event.getMsg());
                                }
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onSuccess(getUserInfo());
            }
        }
    }

    // 推送消息登录
    public void loginFromPush(final Context context, final LoginCallback callback) {
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity.
        // isPush is set to true and showBeautyAttributes to false.
        if (!isLoggedIn()) {
            Intent intent = new Intent(context, LoginAndSignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isPush", true);
            intent.putExtra("showBeautyAttributes", false);
            context.startActivity(intent);

            SubscriptionUtils.unsubscribeQuietly(loginSubscription);
            loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class)
                    .subscribe(new Action1<LoginEvent>() {
                        @Override
                        public void call(LoginEvent loginEvent) {
                            handleEvent(loginEvent);
                        }

                        public void handleEvent(LoginEvent event) {
                            if (callback != null) {
                                if (event.getCode().equals("1")) {
                                    callback.onSuccess(getUserInfo());
                                } else {
                                    callback.onFailed(event.getCode(), event.getMsg());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        } else {
            if (callback != null) {
                callback.onSuccess(getUserInfo());
            }
        }
    }

    /**
     * onSuccess receives the user as read back from preferences, which is null if the user is not
     * logged in at that moment; onFailed receives the LoginEvent's code and message.
     */
    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);

        void onFailed(String code, String msg);
    }

    public void logout(Context context) {
        // Removing the token alone is enough for isLoggedIn to return false. isLogin is removed
        // too, so a later token save does not count as signed in until setLoggedIn(true) is
        // called.
        SharedPrefsUtils.removeValue(context, "token");
        SharedPrefsUtils.removeValue(context, "isLogin");
        SharedPrefsUtils.removeValue(context, "userId");
        SharedPrefsUtils.removeValue(context, "userName");
        SharedPrefsUtils.removeValue(context, "email");
        SharedPrefsUtils.removeValue(context, "userPhone");
        // Clears MessageManager's overall new-message key directly, so no NewMsgEvent is posted.
        // The push and notice flags, the latest message id and the isNew key stay in place.
        SharedPrefsUtils.removeValue(context, "isHasNewMsg");//退出登录时清除消息提示红点的显示状态

        SharedPrefsUtils.removeValue(context, "invitationNum");

        // Empties the in-memory copies that saveUserInfo set, then clears and resets the session
        // through SessionManager.
        AppConfig.token = "";
        AppConfig.userId = "";
        SessionManager.clearSession();
        SessionManager.resetSession(context);
    }

    /**
     * The resulting subscription is not stored in any field, so this request cannot be cancelled
     * through UserManager.
     */
    public void fetchUserType(final UserTypeCallback callback) {
        BaseRequest baseRequest = new BaseRequest();
        RequestParams requestParams = new RequestParams(baseRequest);
        ResponseErrorHandler.handleResponse(RetrofitManager.create2(UserApi.class)
                .getUserType(UserUrl.CUSTOMER_INFO, requestParams))
                .subscribe(new BaseSubscriber<UserTypeResponse>(UserUrl.CUSTOMER_INFO, requestParams) {
                    @Override
                    public void onSuccess(UserTypeResponse response) {
                        // A null response triggers no callback. Otherwise the callback gets data,
                        // which may be null, and isNew is saved only when it is non-empty.
                        if (response != null) {
                            if (callback != null) {
                                callback.onUserType(response.data);
                            }

                            if (response.data != null) {
                                String isNew = response.data.getIsNew();
                                if (!TextUtils.isEmpty(isNew)) {
                                    UserManager.this.saveIsNewComer(isNew);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            // Failures are forwarded with the code and message that BaseSubscriber
                            // reports.
                            callback.onUserTypeFailed(code, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            // onNoToken is fired from onFinish, not from any token check in this
                            // method.
                            callback.onNoToken();
                        }
                    }
                });
    }

    /**
     * Callback for fetchUserType; a null callback is allowed, and fetchUserType checks for null
     * before each call.
     */
    public interface UserTypeCallback {
        void onUserType(UserTypeInfo userTypeInfo);

        void onUserTypeFailed(String code, String msg);

        void onNoToken();
    }

    /**
     * Resets isNew to "0" on failure and whenever onFinish fires, while fetchUserType saves a
     * non-empty isNew on success. The stored value is whichever write runs last, so it depends on
     * the order in which BaseSubscriber calls onSuccess and onFinish.
     */
    public void refreshNewComerStatus() {
        fetchUserType(new UserTypeCallback() {
            @Override
            public void onUserType(UserTypeInfo userTypeInfo) {

            }

            @Override
            public void onUserTypeFailed(String code, String msg) {
                UserManager.getInstance().saveIsNewComer("0");
            }

            @Override
            public void onNoToken() {
                UserManager.getInstance().saveIsNewComer("0");
            }
        });
    }

    /**
     * Exposes the shared login listener so that a caller can unsubscribe it, for example when its
     * screen closes.
     */
    public Subscription getLoginSubscription() {
        return loginSubscription;
    }

}
