/*
 * Extends ResultCallback without a type argument, so its result type is raw and unchecked.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.common.list.ResultCallback;

public interface CartBaseView extends ResultCallback {


}
