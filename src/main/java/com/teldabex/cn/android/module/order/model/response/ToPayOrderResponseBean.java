/*
 * Model of the payment reply: an order string for the payment SDK plus two countdowns, all kept as
 * strings. It does not implement Serializable, unlike the order beans.
 */
package com.teldabex.cn.android.module.order.model.response;

/**
 * Reply of payment/alipayPayment: the signed order string handed to the Alipay PayTask.
 */
public class ToPayOrderResponseBean {

    private String orderStr;
    /**
     * Both countdowns are Strings, unlike OrderListBean.closedLeftTime, which is a long, so they
     * must be parsed before counting down.
     */
    private String closedLeftTime;
    private String presaleClosedLeftTime;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getClosedLeftTime() {
        return closedLeftTime;
    }

    public void setClosedLeftTime(String closedLeftTime) {
        this.closedLeftTime = closedLeftTime;
    }

    public String getPresaleClosedLeftTime() {
        return presaleClosedLeftTime;
    }

    public void setPresaleClosedLeftTime(String presaleClosedLeftTime) {
        this.presaleClosedLeftTime = presaleClosedLeftTime;
    }


}
