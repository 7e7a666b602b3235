/*
 * Callback that receives the code, message and ModifyInfoBean of a modify-info result.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.bean.ModifyInfoBean;

public interface ModifyInfoView extends LoadingView {
    void showModifyInfo(String code, String msg, ModifyInfoBean bean);
}
