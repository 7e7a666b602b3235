/*
 * View contract for the MeCoin screen: one callback delivers a MeCoinListBean page, three float
 * amounts and the overall entry count.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinListBean;

import java.util.List;

/**
 * 我的美币
 */
public interface IMeCoin extends IBaseView{
    void loadMeCoin(List<MeCoinListBean> meCoinListBean, String code, String msg, float availableAmountString,
                    float totalAmountString,float frozenAmountString, int total);
}
