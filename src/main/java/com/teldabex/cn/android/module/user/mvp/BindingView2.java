/*
 * Result callbacks for BindingPresenter: binding success with the returned user info, and invite
 * success or failure with code and message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;

public interface BindingView2 extends LoadingView {
    void onBindingSuccess(BindingUserInfo bindingUserInfo);

    void onInviteSuccess();

    void onInviteError(String code, String msg);
}
