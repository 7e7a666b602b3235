/*
 * One entry in a return's progress history: comment, operator, operator type and time, all as
 * strings.
 */
package com.teldabex.cn.android.module.refund.model.bean;

/**
 *  退货流程
 */

public class RmaProgressBean {
    /**
     * 退货原因
    */
    public String comment;
    /**
     * 操作人
     */
    public String operator;

    /**
     * 操作人类型
    */
    public String operatorType;

    public String time;
}
