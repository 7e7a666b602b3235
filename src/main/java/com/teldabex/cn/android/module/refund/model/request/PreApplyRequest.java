/*
 * Request for the pre-apply data of one order item, named by orderItemId.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class PreApplyRequest extends BaseRequest {

    /***
     * 订单产品id
     */
    public String orderItemId;
}
