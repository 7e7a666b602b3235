/*
 * Request naming the single order to pay, by orderId.
 */
package com.teldabex.cn.android.module.order.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ToPayOrderRequest extends BaseRequest {

    public String orderId;

}
