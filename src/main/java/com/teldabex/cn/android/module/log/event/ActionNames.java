/*
 * Holds one string constant naming the add-to-cart action type.
 */
package com.teldabex.cn.android.module.log.event;

/**
 * desc   : Action类型
 */
public class ActionNames {
    public static final String ADD_CART = "add_cart";
}
