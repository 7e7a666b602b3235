/*
 * Callback that passes a single boolean telling whether editing is on.
 */
package com.teldabex.cn.android.module.cart.ui;

public interface IEditListener {
    void onEditChangeListener(boolean edit);
}
