/*
 * Base request whose sign field starts as AppConfig.appName on every instance.
 */
package com.teldabex.cn.android.base.model;

import com.teldabex.cn.android.common.AppConfig;

public class BaseRequest {
    public String sign = AppConfig.appName;
}
