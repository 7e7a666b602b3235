package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.refund.model.bean.ExpressListBean;

/**
 * Receives the carrier list. A "400" failure also triggers networkError.
 */
public interface ExpressListView extends LoadingView {
    void showExpressList(String code, String msg, ExpressListBean<String> bean);
}
