/*
 * Nickname-change view contract; success receives the nickname as a string.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IModifyNickView extends IBaseView {
    void modifySuccess(String nick);
}
