/*
 * Receives the code, message and CancelOrderUpdateBean from CancelOrderUpdatePresenter's success
 * callback.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderUpdateBean;

public interface CancelOrderUpdateView extends LoadingView {
    void showCancelOrderUpdate(String code, String msg, CancelOrderUpdateBean bean);
}
