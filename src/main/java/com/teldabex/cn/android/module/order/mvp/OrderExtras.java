/*
 * Holds a shared string key, equal to its own name, for the order origin flag.
 */
package com.teldabex.cn.android.module.order.mvp;

public class OrderExtras {

    public static final String ORDER_ORIGIN_FLAG = "ORDER_ORIGIN_FLAG";
}
