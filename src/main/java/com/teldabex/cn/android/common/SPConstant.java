/*
 * Holds one shared string key constant, app_user_guide.
 */
package com.teldabex.cn.android.common;

public class SPConstant {
    public static final String APP_USER_GUIDE = "app_user_guide";
}
