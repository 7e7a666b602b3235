/*
 * New sign-up view contract with a single success callback that takes no arguments.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ISignUpNewView extends IBaseView {
    void signUpSuccess();
}
