/*
 * Receives the pre-apply check result: code, message and the PreApplyBean from the response.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.refund.model.bean.PreApplyBean;

public interface PreApplyView extends LoadingView {
    void showPreApply(String code, String msg, PreApplyBean bean);
}
