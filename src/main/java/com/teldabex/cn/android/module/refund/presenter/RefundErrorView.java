/*
 * View contract that adds one callback for a refund error's code and message.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface RefundErrorView extends LoadingView {
    void showRefundError(String code, String msg);
}
