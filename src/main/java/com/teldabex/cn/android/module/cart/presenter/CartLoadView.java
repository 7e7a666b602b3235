/*
 * Adds nothing to PresenterLifecycle; it only gives cart loading screens their own type.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.common.list.PresenterLifecycle;

public interface CartLoadView extends PresenterLifecycle {

}
