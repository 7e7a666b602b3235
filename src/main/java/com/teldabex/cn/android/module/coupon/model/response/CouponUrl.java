/*
 * Holds the single address that getMineCouponUrl returns.
 */
package com.teldabex.cn.android.module.coupon.model.response;

public class CouponUrl {
    public String moreCouponUrl;
}
