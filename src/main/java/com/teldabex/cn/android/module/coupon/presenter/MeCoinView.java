/*
 * Callback for a page of points history with its amounts and the total entry count; every other
 * callback comes from LoadingView.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinListBean;

import java.util.List;

public interface MeCoinView extends LoadingView{

    void showMeCoinList(List<MeCoinListBean> details, String errorCode, String errorMsg, float availableAmount, float totalAmount, float frozenAmount, int total);
}
