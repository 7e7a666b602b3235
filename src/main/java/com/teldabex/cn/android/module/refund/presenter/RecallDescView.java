/*
 * Callbacks for the recall request: showRecallError takes a failure code and message, and
 * showRecallDesc takes a successful result with its RecallDescBean.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.bean.RecallDescBean;

public interface RecallDescView extends LoadingView {
    void showRecallError(String code, String msg);

    void showRecallDesc(String code, String msg, RecallDescBean bean);
}
