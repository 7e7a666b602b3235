/*
 * Tracking request that adds one number string to BaseRequest.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 获取物流跟踪信息请求
 */
public class TrackRequest extends BaseRequest {
    public String number;
}
