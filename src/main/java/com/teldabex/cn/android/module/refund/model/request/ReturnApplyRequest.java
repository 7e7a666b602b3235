/*
 * Return application request that carries rmaId along with the order and item ids, explanation
 * text, numeric reason code, proof image string and quantity to return.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ReturnApplyRequest extends BaseRequest {

    /**
     * 订单id
     */
    public String orderId;

    /***
     * 退货id
     */
    public int rmaId;

    /**
     * 退货item id
    */
    public String orderItemId;

    /***
     * 退货原因
     */
    public String comment;

    /***
     * 退货理由代码
     */
    public int reason;

    /**
     * 退货凭证
     */
    public String thumb;

    /**
     * 退货数量
     */
    public int count;
}
