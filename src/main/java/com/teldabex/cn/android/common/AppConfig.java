package com.teldabex.cn.android.common;

import android.content.Context;
import android.provider.Settings;

import com.teldabex.cn.android.BuildConfig;
import com.teldabex.cn.android.utils.NetworkUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

/**
 * What every request says about the app, the device and the user. Set by init at start; login and
 * logout update token and userId.
 */
public class AppConfig {
    public static String platform = "android";
    public static String versionName = BuildConfig.VERSION_NAME;
    public static String version = String.valueOf(BuildConfig.VERSION_CODE);
    public static String appName = "teldabex";
    public static String sign = appName;
    public static String channelCode = BuildConfig.FLAVOR;
    public static String channel = BuildConfig.FLAVOR;
    public static String deviceId = "";
    public static String appDataDir = "";
    /**
     * "wifi", "mobile" or "none", as at start.
     */
    public static String network = "none";
    public static String netWork = network;
    public static String token = "";
    public static String userId = "";

    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
        appDataDir = context.getFilesDir().getAbsolutePath();
        if (NetworkUtils.isNetworkConnected(context)) {
            network = NetworkUtils.isWifiConnected(context) ? "wifi" : "mobile";
        }
        netWork = network;
        token = SharedPrefsUtils.getString(context, "token", "");
        userId = SharedPrefsUtils.getString(context, "userId", "");
    }
}
