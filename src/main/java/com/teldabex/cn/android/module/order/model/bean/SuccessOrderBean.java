/*
 * Order-result fields exposed both as public fields and through plain getters and setters. All
 * four values are strings, including grandTotal and closedLeftTime, so callers must parse them
 * before doing any arithmetic or timing.
 */
package com.teldabex.cn.android.module.order.model.bean;

public class SuccessOrderBean {
    public String orderId;
    public String warehouse;
    public String grandTotal;
    public String closedLeftTime;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * Returns the raw string with no parsing or unit conversion.
     */
    public String getClosedLeftTime() {
        return closedLeftTime;
    }

    public void setClosedLeftTime(String closedLeftTime) {
        this.closedLeftTime = closedLeftTime;
    }
}
