/*
 * Describes one payment option: an int resource value, a display name and a selected flag that can
 * be changed later through setIsSelect.
 */
package com.teldabex.cn.android.bean;

public class PayMentItem {
    /**
     * Upper-case field name; the constructor and setResId assign it without this.
     */
    private int ResId;
    private String paymentName;
    private boolean isSelect;

    public PayMentItem(int resId, String paymentName,boolean isSelect) {
        ResId = resId;
        this.paymentName = paymentName;
        this.isSelect = isSelect;
    }

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
