/*
 * View callback for using a cash coupon, delivering a UseCashCouponBean with the server's code and
 * message.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;

public interface ICashCoupon extends IBaseView {
    void useCashCoupon(UseCashCouponBean data, String code, String msg);
}
