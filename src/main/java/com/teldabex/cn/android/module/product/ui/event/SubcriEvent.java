/*
 * Event object that carries one product id string, set once when constructed.
 */
package com.teldabex.cn.android.module.product.ui.event;

public class SubcriEvent {
    public String productId;

    public SubcriEvent(String productId) {
        this.productId = productId;
    }
}
