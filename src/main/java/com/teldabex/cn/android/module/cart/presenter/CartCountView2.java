/*
 * Fixes ResultCallback's result type to CartCountBean, so an implementer receives the typed
 * counts.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;

public interface CartCountView2 extends ResultCallback<CartCountBean> {

}
