/*
 * Single-method callback passing one boolean, allSelected, to its listener.
 */
package com.teldabex.cn.android.module.cart.ui;

public interface OnChildChange {
    void onChildChange(boolean allSelected);
}
