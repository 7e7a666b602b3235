/*
 * Sign-up view contract that combines the SMS-code callbacks with back and showInvite hooks.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ISignUpView extends IBaseView{
    void signUpSuccess();
    void getSMSCodeSuccess(String msg);
    void getSMSCodeFailure(String code, String msg);
    void getSMSNetError();
    void back();
    void showInvite();

}
