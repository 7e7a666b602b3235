/*
 * Empty class with an explicit no-argument constructor and no state; only its type can signal
 * anything.
 */
package com.teldabex.cn.android.module.cart.event;

public class ResetCartEvent {
    public ResetCartEvent() {

    }

}
