/*
 * Request to apply to cancel an order. It carries the customer and order ids, a numeric reason
 * code, and explanation text.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CancelOrderApplyRequest extends BaseRequest {

    /**
     * 用户id
    */
    public String customerId;

    /**
     * 订单id
    */
    public String orderId;

    /**
     * 取消原因
    */
    public int refundReason;

    /**
     * 解释
    */
    public String refundComment;
}
