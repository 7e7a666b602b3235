/*
 * View contract for phone binding and inviter entry; invite failures have their own callback,
 * separate from the generic error.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;

public interface IBindingPhoneView extends IBaseView{
    void bindingSuccess(BindingUserInfo info);
    void addInviteSuccess();
    void addInviteFailure(String code, String msg);
}
