package com.teldabex.cn.android.module.coupon.model.response;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */
public class CouponList<CouponDataBean> extends ArrayList<CouponDataBean> {
}
