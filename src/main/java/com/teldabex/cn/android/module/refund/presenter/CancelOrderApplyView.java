/*
 * Refund application view with separate callbacks for the server's result and for a failure.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface CancelOrderApplyView extends LoadingView {
    void showCancelResult(String code, String msg);

    void showCancelError(String code, String msg);
}
