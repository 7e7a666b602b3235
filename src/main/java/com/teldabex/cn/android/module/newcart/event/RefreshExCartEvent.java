package com.teldabex.cn.android.module.newcart.event;

/**
 * Posted when an exchange-buy product is added from the picker: its price and quantity, which
 * the picker adds to its total.
 */
public class RefreshExCartEvent {

    public double price;
    public int num;

    public RefreshExCartEvent(double price, int num) {
        this.price = price;
        this.num = num;
    }
}
