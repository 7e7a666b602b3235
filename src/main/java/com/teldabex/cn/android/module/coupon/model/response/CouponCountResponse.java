package com.teldabex.cn.android.module.coupon.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * Envelope of coupon/getCouponCount.
 */
public class CouponCountResponse<T> extends BaseResponse<T> {
}
