/*
 * Password-reset view contract with one success callback that takes no arguments.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IResetPwdView extends IBaseView {
    void resetPwdSuccess();
}
