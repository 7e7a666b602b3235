/*
 * Builds the shared parameter map passed to RetrofitManager.init from AppConfig, device and stored
 * user data. It rebuilds the map whenever a LoginEvent or LogoutEvent arrives on RxEventBus, so
 * later requests carry the user's current token and id. initialize does the first build and then
 * subscribes to both events.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;
import android.os.Build;

import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.utils.JniUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;

import rx.functions.Action1;

public class UserEventInitializer implements Initializer<Context>{

    @Override
    public void initialize(Context context) {

        initSdkSession(context);
        subscribeUserEvents(context);
    }

    private void initSdkSession(Context context) {
        // Keys and values pair by index, so the two arrays must keep the same length and order;
        // each has 11 entries.
        String[] keys = new String[] {"platform", "model", "clientVersion", "network",
                "deviceId", "channel", "userToken", "userId", "appName", "sign", "connection"};
        // Token and user id are read from shared preferences at each build and fall back to empty
        // strings when nothing is stored; the other values are AppConfig fields read at call time.
        String[] values = new String[] {AppConfig.platform, Build.MODEL,
                AppConfig.versionName, AppConfig.network,
                AppConfig.deviceId, AppConfig.channelCode,
                SharedPrefsUtils.getString(context,"token",""),
                SharedPrefsUtils.getString(context,"userId",""),
                "teldabex", AppConfig.sign, "close"};

        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }

        // debug mode is on only for a QA_TEST build
        RetrofitManager.init(context, params, JniUtils.getPwd(), "QA_TEST".equals("teldabex_upgrade"));
    }

    /**
     * Both subscriptions send errors to logError, which only prints them. By the Rx contract, a
     * subscription that receives an error stops, and later events of that type are no longer
     * handled.
     */
    private void subscribeUserEvents(final Context context){
        //添加登录事件
        RxEventBus.getInstance()
                .observe(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        onLogin(context, event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }
                });

        //添加注销事件
        RxEventBus.getInstance()
                .observe(LogoutEvent.class)
                .subscribe(new Action1<LogoutEvent>() {
                    @Override
                    public void call(LogoutEvent event) {
                        onLogout(context, event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }
                });
    }

    /**
     * The event's contents are not read, so the new token and user id must already be saved in
     * shared preferences when a LoginEvent is posted.
     */
    private void onLogin(Context context, LoginEvent event){
        initSdkSession(context);
    }

    /**
     * The stored token and user id must be cleared before a LogoutEvent is posted, or the rebuilt
     * parameters carry the old values again.
     */
    private void onLogout(Context context, LogoutEvent event){
        initSdkSession(context);
    }

    private void logError(Throwable throwable){
        throwable.printStackTrace();
    }
}
