/*
 * Callbacks for the coupon picker: the list of coupons, the outcome of checking one, and a check
 * failure, alongside LoadingView's loading and error callbacks.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.coupon.model.response.CouponListInfo;
import com.teldabex.cn.android.module.order.model.response.CheckCouponResponseBean;

import java.util.List;

public interface CouponSelectView extends LoadingView{

    void showCouponList(List<CouponListInfo> dataInfo);

    void showCheckResult(BaseResponse<CheckCouponResponseBean> checkCouponResponseBeanBaseResponse);

    void showCheckError(String errorCode, String errorMsg);

    /**
     * Takes the parentFlag, the current, last and last-checked coupon positions, and the customer
     * and warehouse.
     */
    void showCheckParams(int parentFlag, int couponPosition, int lastCouponPosition, int lastCheckCouponPosition, String customerId, String warehouse);
}
