/*
 * Request model that adds a public orderId field to BaseRequest.
 */
package com.teldabex.cn.android.module.pay.model;

import com.teldabex.cn.android.base.model.BaseRequest;

/***
 * 获取支付
 */
public class PayInfoRequest extends BaseRequest {
    public String orderId;
}
