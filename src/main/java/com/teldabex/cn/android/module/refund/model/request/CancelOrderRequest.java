/*
 * Request that carries only the id of the order to cancel.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CancelOrderRequest extends BaseRequest {

    /***
     * 订单id
     */
    public String orderId;
}
