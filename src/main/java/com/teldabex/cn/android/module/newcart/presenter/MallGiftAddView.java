/*
 * Result callbacks for adding mall gifts to the cart through MallGiftPresenter.
 */
package com.teldabex.cn.android.module.newcart.presenter;

public interface MallGiftAddView {
    void onMallGiftAdded();
    void onMallGiftError(String s, String message);
}
