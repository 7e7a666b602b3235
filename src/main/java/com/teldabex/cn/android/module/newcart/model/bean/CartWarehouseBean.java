/*
 * Holds one warehouse group of the cart: its id, origin, shipping notice, selection flag,
 * promotion, coupon, price strings, preference and favorable lists, discount and quantity. The
 * getters and setters pass each field through unchanged; only isSelected() interprets a value.
 * CartWarehousePriceLevelItem reads getWarehouseDiscount and getCurrent from this bean to draw the
 * warehouse's price row.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import com.teldabex.cn.android.module.cart.model.response.CartFavorable;

import java.util.List;

/**
 * 购物车仓库的bean
 */
public class CartWarehouseBean {

    /**
     * These codes are String constants, so they match only by exact text; "4" and "04" are
     * different values.
     */
    public static final String WAREHOUSE_KR = "1";
    public static final String WAREHOUSE_LOCAL = "2";
    public static final String WAREHOUSE_FTZ = "4";
    public static final String WAREHOUSE_GIVE = "5";
    public static final String WAREHOUSE_EPASS = "8";

    private String id;
    private String origin;
    private String shippingNotice;
    /**
     * Kept as the raw text of the flag; isSelected() turns it into a boolean.
     */
    private String isSelected;
    private CartWarehousePromotionBean promotion;
    private CartWarehouseCouponBean coupon;
    private String total;
    private String current;
    private List<CartWarehouseActivityBean> preferences;
    private List<CartFavorable> favorables;
    /**
     * CartWarehousePriceLevelItem shows this value after the text "-¥".
     */
    private String warehouseDiscount;
    private String qty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getShippingNotice() {
        return shippingNotice;
    }

    public void setShippingNotice(String shippingNotice) {
        this.shippingNotice = shippingNotice;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public CartWarehousePromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(CartWarehousePromotionBean promotion) {
        this.promotion = promotion;
    }

    public CartWarehouseCouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CartWarehouseCouponBean coupon) {
        this.coupon = coupon;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public List<CartWarehouseActivityBean> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<CartWarehouseActivityBean> preferences) {
        this.preferences = preferences;
    }

    public String getWarehouseDiscount() {
        return warehouseDiscount;
    }

    public void setWarehouseDiscount(String warehouseDiscount) {
        this.warehouseDiscount = warehouseDiscount;
    }

    /**
     * Null-safe, because the constant is the receiver of equals. Only the exact text "1" gives
     * true; null, "0", "true" or " 1" all give false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    public List<CartFavorable> getFavorables() {
        return favorables;
    }

    public void setFavorables(List<CartFavorable> favorables) {
        this.favorables = favorables;
    }
}
