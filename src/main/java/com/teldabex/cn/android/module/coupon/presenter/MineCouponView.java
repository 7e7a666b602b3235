/*
 * Callbacks for the my-coupons screen: the per-state coupon counts, a coupon list, the
 * more-coupons link and a list failure, plus LoadingView's callbacks.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;

import java.util.List;

public interface MineCouponView extends LoadingView {

    /**
     * Arguments arrive as the available, expired, used and unexpired counts, followed by the
     * server code and message.
     */
    void loadCouponCount(int availableCount, int expireCount, int usedCount, int available, String errorCode, String errorMsg);

    void loadCouponList(List<MineCouponBean> couponList);

    void loadCouponUrl(String couponUrl);

    void loadCouponListFailure(String errorCode, String errorMsg);
}
