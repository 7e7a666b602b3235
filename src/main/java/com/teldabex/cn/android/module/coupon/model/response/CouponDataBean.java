package com.teldabex.cn.android.module.coupon.model.response;

/**
 * One coupon of the older my-coupons list (coupon/getCouponList): value is the amount as shown
 * ("¥30", or a discount such as "9折"), tab the list it is in ("unexpired", "expired", "used").
 */
public class CouponDataBean {

    public String tab;
    private String name;
    private String value;
    private String detail;
    private String to_date;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDetail() {
        return detail;
    }

    public String getTo_date() {
        return to_date;
    }
}
