/*
 * Receives a return detail result (code, message and ReturnDetailBean) alongside LoadingView's
 * loading and error methods.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.refund.model.bean.ReturnDetailBean;

public interface ReturnDetailView extends LoadingView {
    void showReturnDetail(String code, String msg, ReturnDetailBean data);
}
