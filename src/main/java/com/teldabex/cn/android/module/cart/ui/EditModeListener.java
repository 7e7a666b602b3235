/*
 * Callback told when the cart's edit mode is switched on or off.
 */
package com.teldabex.cn.android.module.cart.ui;

/**
 * 购物车编辑模式监听器
 */
public interface EditModeListener {

    void onEditModeChanged(boolean editMode);
}
