/*
 * Holds one real order id string, read and written through a plain getter and setter.
 */
package com.teldabex.cn.android.module.order.model.bean;

public class OrderIdBean {
    private String realOrderId;

    public String getRealOrderId() {
        return realOrderId;
    }

    public void setRealOrderId(String realOrderId) {
        this.realOrderId = realOrderId;
    }
}
