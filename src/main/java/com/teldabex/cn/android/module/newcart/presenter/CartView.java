/*
 * Cart screen contract: the inherited loading states plus display of a full cart reply.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.newcart.model.response.CartResponseBean;

public interface CartView extends LoadingView {
    void showCartData(CartResponseBean cartResponse);
}
