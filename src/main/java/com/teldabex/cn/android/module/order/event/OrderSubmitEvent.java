package com.teldabex.cn.android.module.order.event;

/**
 * Posted when an order has been placed; code "1" is success. The cart reloads on it.
 */
public class OrderSubmitEvent {

    public String code;
    public String message;

    public OrderSubmitEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
