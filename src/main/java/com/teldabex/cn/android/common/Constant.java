package com.teldabex.cn.android.common;

import android.os.Environment;

/**
 * 旧版 (Appserver) 接口地址, taken from the configured api address
 */
public class Constant {
    public static final String SERVER_ADDRESS = ApiUrls.apiAddress;
    /** 支付宝签名 */
    public static final String PAL_ZHIFUBAO_STR = ApiUrls.alipayPaymentUrl;
    /** 启动广告 */
    public static final String INDEX_AD_URL = ApiUrls.imgConfigUrl;
    /** 弹框广告图片 (the older tab host, msgwhat 90) */
    public static final String WATI_GOREG = SERVER_ADDRESS + "view/layerimgurl";
    /** 图片缓存 (MyTool.getBitmapUtils on external storage), emptied by the settings screen */
    public static final String LOADIMAGE_PATH = Environment.getExternalStorageDirectory() + "/memeboxroot/cache/imgcache";
}
