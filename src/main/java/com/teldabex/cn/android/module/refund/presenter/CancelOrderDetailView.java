/*
 * Receives the refund detail result: response code, message, and the CancelOrderDetailBean carried
 * in the response.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderDetailBean;

public interface CancelOrderDetailView extends LoadingView {
    void showCancelOrderDetail(String code, String msg, CancelOrderDetailBean bean);
}
