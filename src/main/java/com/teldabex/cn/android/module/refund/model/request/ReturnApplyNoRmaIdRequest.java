/*
 * Return application request with no rmaId. It carries the order and item ids, explanation,
 * numeric reason code, proof image string and quantity. ReturnApplyRequest has these same fields
 * plus rmaId.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ReturnApplyNoRmaIdRequest extends BaseRequest {

    /**
     * 订单id
    */
    public String orderId;

    /**
     * 订单item id
    */
    public String orderItemId;

    /**
     * 原因描述
    */
    public String comment;

    /**
     * 原因代码
    */
    public int reason;

    /**
     * 凭证图片
     */
    public String thumb;

    /**
     * 申请数量
    */
    public int count;

}
