/*
 * Request body carrying the order id reported after a successful share.
 */
package com.teldabex.cn.android.module.share.model;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * @brief 分享成功通知服务端
 */
public class ShareNotifyRequest extends BaseRequest {
    public String orderId;
}
