/*
 * Cart screen view that receives the loaded CartBean to show, besides IBaseView's shared
 * callbacks.
 */
package com.teldabex.cn.android.module.cart.ui;

import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ICartView extends IBaseView {
    void showCartList(CartBean data);
}
