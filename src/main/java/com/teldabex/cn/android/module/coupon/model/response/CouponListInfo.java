/*
 * Holds one coupon entry from getCouponList; the discount and dates stay strings, while valid and
 * is_selected arrive as integers.
 */
package com.teldabex.cn.android.module.coupon.model.response;

public class CouponListInfo {
    public String id;
    public String warehouse;
    public String name;
    public String from_date;
    public String to_date;
    public String description;
    public String discount_type;
    public String discount;
    public int valid;
    public int is_selected;
}
