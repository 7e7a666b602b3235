package com.teldabex.cn.android.module.coupon.model.response;

/**
 * Answer of the older coupon-code check; the screens read only its envelope's code and msg.
 */
public class CheckCouponBean {
}
