package com.teldabex.cn.android.common;

/**
 * 常量
 */
public class Constants {
    // sp key
    public static final String USER_GUIDE_PREF_KEY = "app_user_guide";
}
