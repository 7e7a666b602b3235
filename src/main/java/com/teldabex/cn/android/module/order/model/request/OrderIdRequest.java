/*
 * Generic request that adds just an orderId to BaseRequest.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class OrderIdRequest extends BaseRequest {
    public String orderId;
}
