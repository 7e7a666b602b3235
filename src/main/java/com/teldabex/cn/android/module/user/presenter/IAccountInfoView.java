/*
 * Account-details view contract; success receives the AccountInfo taken from the response's data.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;

public interface IAccountInfoView extends IBaseView {
    void getAccountInfoSuccess(AccountInfo info);
}
