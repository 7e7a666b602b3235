/*
 * Holds the cancel reason as text and as an int code, plus a free-text comment.
 */
package com.teldabex.cn.android.module.order.model.bean;

/**
 * @Description 取消订单修改参数
 **/

public class CancelOrderUpdateBean {

    public String refundReason;

    public int refundReasonCode;

    public String refundComment;

}
