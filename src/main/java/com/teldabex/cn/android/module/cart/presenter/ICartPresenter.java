/*
 * Adds no members to IPresenter and only gives cart presenters their own type.
 */
package com.teldabex.cn.android.module.cart.presenter;

import com.teldabex.cn.android.module.common.mvp.IPresenter;

public interface ICartPresenter extends IPresenter {
}
