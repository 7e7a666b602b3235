/*
 * Builds the device push-token endpoint from the shared API base address.
 */
package com.teldabex.cn.android.module.notification.model;

import com.teldabex.cn.android.common.ApiUrls;

public class UrlConfig {

    public static final String DEVICE_PUSHTOKEN = ApiUrls.apiAddress + "device/pushToken";
}
