/*
 * Callback receiving a boolean all-selected flag after an item's selection changes.
 */
package com.teldabex.cn.android.module.cart.ui;

/**
 * 单选未选中全选按钮取消选中
 */

public interface SelectionListener {
    void onSelectChanged(boolean allSelected);
}
