/*
 * View contract that adds showApplyResult to the LoadingView methods.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ApplyExpressView extends LoadingView{
    void showApplyResult(String code,String msg);
}
