/*
 * One step in a cancellation's progress: who acted, the order status, and when it was updated, all
 * as strings.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class RefundProgressBean {
    /**
     * 操作人
    */
    public String cancelOperator;
    /**
     * 订单状态
     */
    public String cancelOrderstatus;

    /**
     * 更新时间
    */
    public String cancelUpdatetime;
}
