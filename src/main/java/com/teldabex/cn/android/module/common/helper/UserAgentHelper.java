package com.teldabex.cn.android.module.common.helper;

import com.teldabex.cn.android.BuildConfig;

/**
 * The app's part of the web views' user agent, so pages can tell the app and its version.
 */
public class UserAgentHelper {

    public static String getUserAgentSuffix() {
        return " teldabex/" + BuildConfig.VERSION_NAME;
    }
}
