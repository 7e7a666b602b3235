/*
 * Declares a single no-argument callback with no return value.
 */
package com.teldabex.cn.android.interfaces;

public interface OrderUpdataListener {
    void orderUpdata();
}
