/*
 * Narrows ICallback to CartCountBean results and declares no methods of its own.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.mvp.ICallback;

public interface IAddCart extends ICallback<CartCountBean> {

}
