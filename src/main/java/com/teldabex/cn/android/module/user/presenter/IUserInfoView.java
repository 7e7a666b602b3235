/*
 * User-info view contract: one callback for the account summary, plus a success and failure pair
 * for setting the birthday.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;

public interface IUserInfoView extends IBaseView {
    void getAccountSummaryInfoSuccess(AccountSummaryInfo info);

    void setBirthdaySuccess(String msg);

    void setBirthdayFailure(String code, String msg);
}
