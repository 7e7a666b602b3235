package com.tendcloud.appcpa;

/**
 * Stand-in for the TalkingData ad-tracking SDK's order record: id, amount (in cents) and currency.
 */
public class Order {

    public final String orderId;
    public final int amount;
    public final String currency;

    private Order(String orderId, int amount, String currency) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
    }

    public static Order createOrder(String orderId, int amount, String currency) {
        return new Order(orderId, amount, currency);
    }
}
