/*
 * Login view contract with a single success callback that takes no arguments.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void loginSuccess();

}
