/*
 * One selectable refund reason: a numeric code and its display text.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class RefundReasonBean {
    /**
     * 原因代码
    */
    public int code;
    /**
     * 原因描述
     */
    public String text;
}
