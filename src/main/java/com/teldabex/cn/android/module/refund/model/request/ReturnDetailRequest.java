package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 退款详情
 */

public class ReturnDetailRequest extends BaseRequest {

    /**
     * 退货id
    */
    public int rmaId;

    /**
     * 订单ID
    */
    public String orderId;
}
