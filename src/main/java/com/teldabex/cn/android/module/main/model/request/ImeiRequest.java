/*
 * Request model whose imei field copies AppConfig.deviceId at the moment each instance is
 * constructed.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.common.AppConfig;

public class ImeiRequest extends BaseRequest {

    public String imei = AppConfig.deviceId;
}
