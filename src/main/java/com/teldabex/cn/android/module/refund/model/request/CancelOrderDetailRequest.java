/*
 * Request for the details of a cancellation, keyed by both the order id and the cancellation id.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CancelOrderDetailRequest extends BaseRequest {

    /**
     * 订单id
    */
    public String orderId;

    /**
     * 取消订单id
    */
    public String cancelOrderId;

}
