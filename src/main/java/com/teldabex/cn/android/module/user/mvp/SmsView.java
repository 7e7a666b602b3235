/*
 * Callbacks SmsCodePresenter uses: sent with the server message, error with code and message, and
 * network error.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface SmsView extends LoadingView {

    void onSmsSent(String success);

    void onSmsError(String code,String msg);

    void onSmsNetworkError();
}
