/*
 * Holds one of the user's coupons from getMineCouponList, with every field, including dates and
 * discount, kept as a string.
 */
package com.teldabex.cn.android.module.coupon.model.response;

public class MineCouponBean {
    public String id;
    public String name;
    public String description;
    public String discount;
    public String from_date;
    public String to_date;
    public String discount_type;
    public String tab;
    public String warehouse;
}
