/*
 * Callbacks for the outcome of binding an account and of saving, each carrying the server's code
 * and message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface BindingView extends LoadingView {

    void onBindingSuccess(String code, String msg);

    void onBindingFailure(String code, String msg);

    void showSaveSuccess(String code, String msg);

    void showSaveError(String code, String msg);
}
