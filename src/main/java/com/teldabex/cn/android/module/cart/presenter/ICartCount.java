/*
 * Extends the raw, unparameterized ICallback type and declares no methods of its own.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.common.mvp.ICallback;

public interface ICartCount extends ICallback {

}
