package com.teldabex.cn.android.module.xiaoneng;

/**
 * Description   : 小能参数配置
 */
public class XiaonengConfig {
    // 配置
    public static String SETTING_ID = "YOUR_SITE_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String CHAT_ID = "YOUR_CHAT_SETTING_ID";
    public static String CHAT_EXTRA = "";
}
