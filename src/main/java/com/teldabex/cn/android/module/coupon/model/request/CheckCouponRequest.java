/*
 * Carries the coupon code that CouponPresenter.reqCheckCoupon sends to the server.
 */
package com.teldabex.cn.android.module.coupon.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CheckCouponRequest extends BaseRequest {
   public String couponCode;
}
