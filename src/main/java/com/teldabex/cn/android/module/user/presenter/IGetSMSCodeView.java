/*
 * SMS-code view contract: success gets the server message, and failure and network error have
 * their own callbacks.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IGetSMSCodeView extends IBaseView{
    void getSMSCodeSuccess(String msg);
    void getSMSCodeFailure(String code, String msg);
    void getSMSNetError();
}
