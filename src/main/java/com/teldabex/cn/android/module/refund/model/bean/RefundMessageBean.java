/*
 * Holds the reason text and explanation text of a refund request.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class RefundMessageBean {
    /**
     * 申请原因
     */
    public String refundReason;

    /**
     * 申请解释
     */
    public String refundComment;
}
