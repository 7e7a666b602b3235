/*
 * Serializable checkout summary for one warehouse: amounts, shipping, coupon state, info rows,
 * items, two reward variants and a discount breakdown. Every object it holds, including the nested
 * Discount and ItemsBean, is also Serializable, which Java serialization of the whole object graph
 * requires.
 */
package com.teldabex.cn.android.module.order.model.bean;

import java.io.Serializable;
import java.util.List;

public class WarehousesBean implements Serializable {
    public String total = "";
    public String current = "";
    public String count = "";
    public String origin = "";
    public String shipping = "";
    public String shipping_notice = "";
    /**
     * Unlike the string fields, which default to empty, conflict and shipping_fee are ints that
     * default to 0, and the lists and objects below start as null.
     */
    public int conflict;
    public String couponCount = "";
    public String selectedCouponTitle = "";
    public boolean isUsingMailfarelessCoupon = false;
    public int shipping_fee;
    public List<InfoBean> info;
    public List<ItemsBean> items;
    public UseReward useReward;
    public UseReward notUseReward;
    public Discount discount;

    public static class Discount implements Serializable {
        public String coupon;
        public String preference;
        public String promotion;
        public String supersale;
    }

    public static class ItemsBean implements Serializable {
        public String brand = "";
        public String name = "";
        public String tax_rate = "";
        public String weight = "";
        public String sku = "";
        public String final_price = "";
        public String img_mobile = "";
        public String origin = "";
        public String product_id = "";
        public String stock = "";
        public String is_selected = "";
        public String inventory = "";
        public String itemId = "";
        public String option = "";
        public String buyGiftRule = "";
    }
}
