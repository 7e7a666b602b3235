package com.teldabex.cn.android.model;

import java.util.List;

/**
 * The cart as deserialized from JSON; CartProxy counts its entries.
 */
public class Cart extends BaseModel {
    private List<CartItem> items;

    public List<CartItem> getItems() {
        return items;
    }
}
