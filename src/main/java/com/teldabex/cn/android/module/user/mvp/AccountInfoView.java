/*
 * View contract for an account screen: it receives an account status as a code string and an
 * integer, or the full AccountInfo.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;

public interface AccountInfoView extends LoadingView {
    void showAccountStatus(String code, int status);

    void showAccountInfo(AccountInfo accountInfo);
}
