/*
 * View contract driven by CouponPresenter: it receives coupon pages, four per-state counts, and
 * check outcomes, each with the server's code and message.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;

import java.util.List;

public interface ICoupon extends IBaseView {
    void loadCoupon(List<CouponDataBean> data, String code, String msg, String total);

    void loadCouponCount(int availableCount, int expiredCount,int usedCount,int unexpiredCount, String code, String msg);

    void checkCoupon(CheckCouponBean checkCouponBean,String code,String msg);
    /**
     * CouponPresenter calls this only for server-reported check failures, not for network errors.
     */
    void checkCouponFailure(String code,String msg);
}
