/*
 * Holds one string of item ids, exposed through a plain getter and setter with no parsing or
 * validation.
 */
package com.teldabex.cn.android.module.cart.event;

public class CartDeleteEvent {

    /**
     * Package-private and null until setItemIds is called; its format is whatever the caller puts
     * in.
     */
    String itemIds;


    public String getItemIds() {
        return itemIds;
    }


    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }
}
