/*
 * Carries one CartCountBean holding the cart's quantity and amount figures; the no-argument
 * constructor leaves it null.
 */
package com.teldabex.cn.android.module.cart.event;

import com.teldabex.cn.android.module.cart.model.response.CartCountBean;

public class CartCountEvent {
    /**
     * Public and unguarded, so a receiver must check for null before reading the counts.
     */
    public CartCountBean cartCountBean;

    public CartCountEvent() {

    }

    public CartCountEvent(CartCountBean countBean) {
        this.cartCountBean = countBean;
    }


}
