/*
 * Holds the requested refund amount and the points and consumption credit to be returned, all as
 * strings.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class RefundDetailBean {
    /**
     * 申请退款金额
    */
    public String refundGrandtotal;

    /**
     * 返积分
    */
    public String refundRewardpoints;

    /**
     * 返消费币
    */
    public String refundChargefanli;
}
