/*
 * Request parameters for cancelling an order, carrying only the order id.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 取消订单请求参数bean
 */
public class CancelOrderRequest extends BaseRequest{

    public String orderId;
}
