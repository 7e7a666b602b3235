/*
 * Receives the refund reason list result: response code, message, and the RefundReasonListBean it
 * carries.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.refund.model.bean.RefundReasonListBean;

public interface RefundReasonListView extends LoadingView {
    void showRefundReasons(String code,String msg, RefundReasonListBean bean);
}
