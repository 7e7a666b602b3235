/*
 * Three public String fields; remainingTime is a String, not a number.
 */
package com.teldabex.cn.android.module.user.model.response;

public class MailfarelessCouponBean {
    public String freeShipName;
    public String remainingTime;
    public String warehouseDesc;
}
