/*
 * Callbacks that CashCouponPresenter uses to report a points-spending result and the points
 * history, in addition to the loading and error callbacks inherited from LoadingView.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.coupon.model.response.CashCouponListBean;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;

import java.util.List;

public interface CashCouponView extends LoadingView {

    /**
     * Receives the response data with the server code and message.
     */
    void showUseResult(UseCashCouponBean useCashCouponBean, String errorCode, String errorMsg);

    /**
     * The points history (reqCashCouponList) with the usable amount.
     */
    void loadCashCoupon(List<CashCouponListBean> data, String code, String msg, String amount);

}
