/*
 * Loading-aware view contract that receives the cart data once it has loaded.
 */
package com.teldabex.cn.android.module.cart.ui;

import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface CartView extends LoadingView {

    void onCartLoaded(CartBean cartBean);
}
