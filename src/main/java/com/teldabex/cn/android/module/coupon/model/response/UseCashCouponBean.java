/*
 * Holds the result of useCashCoupon, namely the points flag, spent points, shipping fee, grand
 * total, due paid and promotion text. Each value is a private string with a getter and setter that
 * pass it through unchanged.
 */
package com.teldabex.cn.android.module.coupon.model.response;

public class UseCashCouponBean {


    /**
     * Desc: 当前是否已经使用积分和优惠券
     */
    private String is_used_points;
    /**
     * The amount fields are strings, so callers must parse them before comparing or summing them,
     * and a null or non-numeric value will fail that parsing.
     */
    private String spent_points_amount;
    private String shippingFee;
    private String grandTotal;
    private String duePaid;
    /**
     * Desc: 当前优惠券使用条件
     */
    private String promotionText;

    public String getIs_used_points() {
        return is_used_points;
    }

    /**
     * Setters store values as given, and nothing keeps the amounts consistent with one another.
     */
    public void setIs_used_points(String is_used_points) {
        this.is_used_points = is_used_points;
    }

    public String getSpent_points_amount() {
        return spent_points_amount;
    }

    public void setSpent_points_amount(String spent_points_amount) {
        this.spent_points_amount = spent_points_amount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDuePaid() {
        return duePaid;
    }

    public void setDuePaid(String duePaid) {
        this.duePaid = duePaid;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }
}
