/*
 * Builds absolute endpoint addresses by prefixing ApiUrls.apiAddress to each path. The
 * concatenation runs once, when the class initializes, so these values keep whatever apiAddress
 * held at that moment.
 */
package com.teldabex.cn.android.module.coupon.model;

import com.teldabex.cn.android.common.ApiUrls;

public class CouponUrl {
    public static final String COUPON_LIST = ApiUrls.apiAddress + "coupon/getCouponList";
    public static final String COUPON_URL = ApiUrls.apiAddress + "coupon/more";
    public static final String COUPON_COUNT = ApiUrls.apiAddress + "coupon/getCouponCount";
    public static final String COUOPN_MAILFARE_LIST = ApiUrls.apiAddress+"newaccount/freeship";
    public static final String CHECK_USE_REWARD_POINTS = ApiUrls.apiAddress +"checkout/useRewardPoints";


}
