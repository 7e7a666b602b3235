/*
 * Adds one productIds string, holding every id, to BaseRequest's fields.
 */
package com.teldabex.cn.android.module.live.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 直播商品请求，productIds 以逗号分隔
 */
public class LiveProductInfoRequest extends BaseRequest {
    public String productIds;
}
