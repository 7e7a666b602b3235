/*
 * Routes a URL string to an app page and reports whether it opened one. With packHttpUrl set, http
 * and https links open in the in-app web page; links in APP_SCHEMA are looked up by host; empty
 * URLs, missing schemes and anything else give false.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.web.ComWebActivity;

import java.util.HashMap;

public class AppNavigation {
    public final static String APP_SCHEMA = "teldabex";
    public final static int MAIN = 1;
    /**
     * Maps host names to page codes; only main is registered, so every other host returns false.
     */
    private static HashMap<String, Integer> navigationMap = new HashMap<>();

    static {
        navigationMap.put("main", MAIN);
    }

    /**
     * Wraps web links in the in-app page by default.
     */
    public static boolean goToPage(Context c, String url) {
        return goToPage(c, url, true);
    }

    /**
     * 处理APP页面跳转
     *
     * @param c
     * @param url
     * @param packHttpUrl 是否将http连接包装成web页面
     * @return
     */
    public static boolean goToPage(Context c, String url, boolean packHttpUrl) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String schema = uri.getScheme();
        if (TextUtils.isEmpty(schema)) {
            return false;
        }
        if (packHttpUrl && ("http".equals(schema) || "https".equals(schema))) {
            ComWebActivity.goToPage(c, "", url, "");
            return true;
        } else if (APP_SCHEMA.equals(schema)) {
            String hostName = uri.getHost();
            if (!navigationMap.containsKey(hostName)) {
                return false;
            }
            int hostType = navigationMap.get(hostName);
            switch (hostType) {
                case MAIN:
                    MainManager.getInstance().toMainTab(c);
                    return true;
            }
        } else {
            return false;
        }
        return false;
    }
}
