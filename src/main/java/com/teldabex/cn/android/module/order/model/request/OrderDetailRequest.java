/*
 * Request for one order's detail, adding only orderId to BaseRequest.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class OrderDetailRequest extends BaseRequest {
    public String orderId;
}
