/*
 * Adapts RxJava network results into simpler callbacks for subclasses. onNext passes each response
 * to handleResponse. A null response, a login-loss signal, a success code and any other code each
 * lead to a different path. onError maps HTTP errors, JSON parse errors, IO errors and everything
 * else to onFailure codes. Most outcomes are logged remotely with describeRequest, which is built
 * from the url and params given through the constructor or setters. onFailure forwards to
 * onError(String, String) by default, so a subclass may override either one.
 */
package com.teldabex.cn.android.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.sdk.CookiePrefs;
import com.teldabex.sdk.log.LogLevel;
import com.teldabex.sdk.log.RemoteLogger;

import java.io.IOException;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import com.teldabex.cn.android.common.toast.ToastUtil;

/**
 * 处理网络返回基本错误code的码值->msg
 */
public abstract class BaseSubscriber<T extends BaseResponse> implements Observer<T> {
    /**
     * handleResponse compares response.msg with this text and with loginFirstMessageEn to detect a
     * lost login; loginExpiredMessage is the toast shown to the user.
     */
    private static final String loginFirstMessage = "请先登录";
    private static final String loginExpiredMessage = "您的登录已过期";
    /**
     * Only a response whose code equals this string reaches onSuccess; because the check uses
     * equals on this constant, a null code counts as a failure.
     */
    static final String SUCCESS_CODE = "1";
    private static final String loginFirstMessageEn = "please login first";
    private static final String USER_LOG_CATEGORY = "User";
    /**
     * 请求的 url
     */
    private String url = "";
    /**
     * 请求的 params
     */
    private Map<String, String> params;

    public BaseSubscriber() {
    }

    /**
     * url and params feed only describeRequest, which is appended to the remote log entries; they
     * never change how a response is handled.
     */
    public BaseSubscriber(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void onNext(T response) {
        // 全局登录处理
        handleResponse(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        // Each branch reports through onFailure with its own code. Only the non-503 HTTP branch
        // also calls onFinish, and the 503 branch returns before the stack trace is printed.
        if (error instanceof HttpException) {
            if (((HttpException) error).code() == 503) {
                onFailure("503", "前方拥挤,请稍等");
                RemoteLogger.logEvent("http", LogLevel.INFO, "503", error.getMessage() + " 前方拥挤,请稍等," +
                        "" + describeRequest());
                return;
            } else {
                // Any HTTP status other than 503 is reported with code "404", whatever the real
                // status was.
                onFailure("404", "HttpException");
                RemoteLogger.logEvent("http", LogLevel.INFO, "404", error.getMessage() + "HttpException" + describeRequest());
                onFinish();
            }
        } else if (error instanceof JsonSyntaxException) {
            onFailure("20101", "json解析失败");
            RemoteLogger.logEvent("network", LogLevel.INFO, "20101", "parse json error !" +
                    describeRequest());
        } else if (error instanceof IOException) {
            // Connection failures go through the overridable onNetworkError, which by default
            // calls onFailure with the same code as the last branch.
            onNetworkError();
        } else {
            onFailure("20102", "其它异常！");
            if (error != null) {
                RemoteLogger.logEvent("network", LogLevel.INFO, "20102", "response other!" +
                        error.getMessage() + describeRequest());
            }
        }
        error.printStackTrace();
    }


    /**
     * 描述请求的url、params
     */
    public String describeRequest() {
        // Example: url "a" with params {k=v} gives "url:a  params:{k=v}"; an empty url with null
        // or empty params gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(url)) {
            sb.append("url:" + url);
        }
        if (params != null && params.size() > 0) {
            sb.append("  params:" + params.toString());
        }
        return sb.toString();
    }


    /**
     * 成功时回调
     *
     * @param response
     */
    public abstract void onSuccess(T response);

    /**
     * 错误处理回调
     *
     * @param code 错误代码
     * @param msg  错误描述
     */
    public void onFailure(String code, String msg) {
        // Subclasses may override this method or onError(String, String); overriding this one
        // stops the call from reaching onError.
        onError(code, msg);
    }

    /**
     * 完成
     */
    public void onFinish() {
    }

    /**
     * The error callback of subscribers that don't override onFailure.
     */
    public void onError(String code, String msg) {
    }

    /**
     * No connection, or it broke; unless overridden it is a failure like any other.
     */
    public void onNetworkError() {
        onFailure("20102", "其它异常！");
    }

    /**
     * 处理时返回
     *
     * @param response
     */
    public void handleResponse(T response) {
        if (response != null) {
            // Login loss is detected from either message text or from code 11301. When no activity
            // is on the stack this block is skipped, the code check below runs, and the response
            // becomes an ordinary failure.
            if (loginFirstMessage.equals(response.msg) || (loginFirstMessageEn.equals(response.msg))
                    || "11301".equals(response.code)) {// 登录过期
                ToastUtil.show(loginExpiredMessage);
                RemoteLogger.logEvent(USER_LOG_CATEGORY, LogLevel.INFO, "11301", loginFirstMessage + " " + describeRequest());
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    // Logs out, clears the cookies and the session id, switches to the home tab
                    // and opens login, then returns, so neither onSuccess nor onFailure is called.
                    UserManager.getInstance().logout(activity);
                    CookiePrefs.clearCookies(TeldaBexApplication.getInstance());
                    // clear session id when logout
                    CookiePrefs.clearSessionId(TeldaBexApplication.getInstance());
                    MainTabNavigator.getInstance().openHomeTab(activity);
                    UserManager.getInstance().loginForResult(activity, null, true);
                    return;
                }
            }
            if (SUCCESS_CODE.equals(response.code)) {
                onSuccess(response);
            } else {
                onFailure(response.code, response.msg);
                reportCodeError(response.code, response.msg);
            }
        } else {
            // A null response reaches subclasses with code "9999" but is logged remotely under
            // "20101".
            onFailure("9999", "解析错误");
            RemoteLogger.logEvent("network", LogLevel.INFO, "20101", "parse json error url:" +
                    describeRequest());
        }
    }

    /**
     * Each constant's name is used as the remote log category in reportCodeError; unknown is used
     * when no prefix matches.
     */
    enum CodeCategory {
        user, order, cart, coupon, address, pay, comment, product, member, ad, erp, back_other, spike, unknown
    }

    /**
     * 上报错误码
     */
    public void reportCodeError(String code, String msg) {
        // A code longer than three characters is classified by its first three: "10234" gives
        // "102" and is logged under order, while "1234" gives "123" and falls to unknown. A code
        // of three characters or fewer is logged as unknown, and a null or empty code is not
        // logged.
        if (!TextUtils.isEmpty(code)) {
            if (code.length() > 3) {
                String codeType = code.substring(0, 3);
                CodeCategory category = CodeCategory.unknown;
                switch (codeType) {
                    case "111":
                        category = CodeCategory.ad;
                        break;
                    case "112":
                        category = CodeCategory.erp;
                        break;
                    case "113":
                        category = CodeCategory.back_other;
                        break;
                    case "102":
                        category = CodeCategory.order;
                        break;
                    case "103":
                        category = CodeCategory.cart;
                        break;
                    case "104":
                        category = CodeCategory.coupon;
                        break;
                    case "105":
                        category = CodeCategory.address;
                        break;
                    case "106":
                        category = CodeCategory.pay;
                        break;
                    case "107":
                        category = CodeCategory.comment;
                        break;
                    case "108":
                        category = CodeCategory.product;
                        break;
                    case "109":
                        category = CodeCategory.member;
                        break;
                    case "101":
                        category = CodeCategory.user;
                        break;
                    case "114":
                        category = CodeCategory.spike;
                        break;
                    default:
                        break;
                }
                RemoteLogger.logEvent(category.name(), LogLevel.INFO, code, msg);
            } else {
                RemoteLogger.logEvent(CodeCategory.unknown.name(), LogLevel.INFO, code, msg);
            }
        }
    }
}
