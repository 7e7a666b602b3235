/*
 * Callback for a refund submission outcome, given only its code and message.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface RefundSubmitView extends LoadingView {
    void showRefundSubmitResult(String code,String msg);
}
