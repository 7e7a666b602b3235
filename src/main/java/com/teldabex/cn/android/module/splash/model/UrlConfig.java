/*
 * Absolute URL of the A/B test endpoint, which SplashPresenter loads.
 */
package com.teldabex.cn.android.module.splash.model;

import com.teldabex.cn.android.common.ApiUrls;

public class UrlConfig {

    public static final String ABTEST = ApiUrls.apiAddress + "view/abtest";

}
