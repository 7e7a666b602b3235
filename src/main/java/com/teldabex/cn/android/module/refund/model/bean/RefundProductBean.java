/*
 * Breaks down the money of a return: original price, reward credit given, other amounts, refund
 * due, points to take back, and rewards returned. Every value is a string.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class RefundProductBean {

    /**
     * 商品原价
    */
    public String payTotal;

    /**
     * 商品赠送美贝
    */
    public String refundPayRewards;

    /**
     * 其他金额
    */
    public String otherPrice;

    /**
     * 应退款金额
    */
    public String needRefundPrice;

    /**
     * 应退回积分
    */
    public String needRefundRewardPoints;

    /**
     * 返还消费美贝/返还积分
    */
    public String backEarnRewards;
}
