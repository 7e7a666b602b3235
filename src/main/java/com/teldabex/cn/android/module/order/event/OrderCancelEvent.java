/*
 * Event carrying one order id; OrderAlarmReceiver cancels that order's reminder.
 */
package com.teldabex.cn.android.module.order.event;

public class OrderCancelEvent {
    public String orderId;
    public OrderCancelEvent(String orderId){
        this.orderId = orderId;
    }
}
