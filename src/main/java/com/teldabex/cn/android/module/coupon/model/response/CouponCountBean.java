/*
 * Holds four coupon counts as plain ints, each 0 until its setter is called, with a getter and
 * setter for each.
 */
package com.teldabex.cn.android.module.coupon.model.response;

/**
 * Coupon counts of coupon/getCouponCount, by tab.
 */
public class CouponCountBean {

    /**
     * Available and unexpired are kept as two separate counts; neither is derived from the others.
     */
    private int availableCount;
    private int expiredCount;
    private int usedCount;
    private int unexpiredCount;

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getUnexpiredCount() {
        return unexpiredCount;
    }

    public void setUnexpiredCount(int unexpiredCount) {
        this.unexpiredCount = unexpiredCount;
    }


}
