package com.teldabex.cn.android.module.splash.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * @brief 闪屏页广告对应访问链接的request
 */
public class SplashAdLinkRequest extends BaseRequest {
    // 闪屏页广告对应的链接
    public String url;
}
