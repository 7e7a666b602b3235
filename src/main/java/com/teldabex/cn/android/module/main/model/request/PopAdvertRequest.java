/*
 * Request model with type and imei strings, both null until the caller assigns them.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class PopAdvertRequest extends BaseRequest {

    public String type;
    public String imei;
}
