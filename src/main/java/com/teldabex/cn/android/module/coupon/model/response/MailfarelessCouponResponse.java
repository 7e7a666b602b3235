package com.teldabex.cn.android.module.coupon.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * Envelope of the free-shipping coupon count.
 */
public class MailfarelessCouponResponse<T> extends BaseResponse<T> {
}
