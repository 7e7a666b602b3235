/*
 * Screen contract that receives a MailfarelessCouponResponseBean to display.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponseBean;

public interface CouponView extends LoadingView {
    void showCoupon(MailfarelessCouponResponseBean couponResponseBean);
}
