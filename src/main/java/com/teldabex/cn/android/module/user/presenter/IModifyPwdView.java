/*
 * Password-change view contract; success receives the password as a string.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IModifyPwdView extends IBaseView {
    void modifySuccess(String password);
}
