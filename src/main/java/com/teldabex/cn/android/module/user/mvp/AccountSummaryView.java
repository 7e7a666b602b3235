/*
 * Callbacks a screen implements to receive an account summary, its errors and plain messages, on
 * top of the shared loading behaviour from LoadingView.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;

public interface AccountSummaryView extends LoadingView  {

    void showAccountSummary(AccountSummaryInfo info);

    void showSummaryError(String msg);

    void onSummaryFailure(String code, String msg);

    void showSummary(AccountSummaryInfo info);

    void showMessage(String msg);

    void showError(String code, String msg);
}
