/*
 * Callback reporting that the cart's select-all state turned on or off.
 */
package com.teldabex.cn.android.module.cart.ui;

/**
 * 全选或取消全选监听器
 */
public interface AllSelectListener {
    void onAllSelectChanged(boolean allSelected);
}
