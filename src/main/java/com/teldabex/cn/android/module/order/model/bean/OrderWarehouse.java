/*
 * Model of one warehouse's share of an order, mapped from JSON with Gson annotations. It holds a
 * warehouse type string and a list of Product rows. Each Product carries display fields, an
 * optional chosen Option, groupon data, and public lists of bundle parts and return buttons. The
 * nested types hold no logic, and the outer types implement Serializable so an instance can be
 * written with Java serialization.
 */
package com.teldabex.cn.android.module.order.model.bean;

import com.google.gson.annotations.SerializedName;
import com.teldabex.cn.android.bean.Options;

import java.io.Serializable;
import java.util.List;

/**
 * The products of one warehouse of an order; type is the warehouse origin ("1" kr, "2" local,
 * "4" ftz, "5" gifts).
 */
public class OrderWarehouse implements Serializable {

    /**
     * Kept as a String, so comparisons against the origin codes must use equals, not ==.
     */
    private String type;
    /**
     * Gson leaves this null when the JSON has no products key, while an empty array gives an empty
     * list.
     */
    private List<Product> products;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One product of an order warehouse; orderItemId and rmaLButtonList drive the return buttons.
     */
    public static class Product implements Serializable {

        private String productId;
        private String name;
        private String brandName;
        private String imgUrl;
        /**
         * Price and quantity stay as the server's strings, so they must be parsed before any
         * arithmetic.
         */
        private String price;
        private String qty;
        private Option option;
        /**
         * The Java field may be renamed, but the annotation value must keep matching the reply's
         * isGroupon key. When the key is missing, Gson leaves the field false.
         */
        @SerializedName("isGroupon")
        private boolean groupon;
        private String grouponUrl;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public Option getOption() {
            return option;
        }

        public void setOption(Option option) {
            this.option = option;
        }

        public boolean isGroupon() {
            return groupon;
        }

        public void setGroupon(boolean groupon) {
            this.groupon = groupon;
        }

        public String getGrouponUrl() {
            return grouponUrl;
        }

        public void setGrouponUrl(String grouponUrl) {
            this.grouponUrl = grouponUrl;
        }

        /**
         * These public fields have no accessors, and Gson fills them by name just like the private
         * ones, so their names must match the reply's keys.
         */
        public String orderItemId;
        public String grouponPrice;
        public String navigation;
        public List<BundleItemOption> bundleOption;
        public List<RmaLButtonListBean> rmaLButtonList;

    }

    /**
     * The chosen option of a product: a SKU's title and value under its option_id.
     */
    public static class Option extends Options {

        private String option_id;

        public String getOption_id() {
            return option_id;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

    }

    /**
     * One product of a bundle.
     */
    public static class BundleItemOption implements Serializable {
        public String productId;
        public String name;
        /**
         * This qty is an int, while Product.qty is a String, so a non-numeric value here makes
         * Gson's parse of the whole reply fail.
         */
        public int qty;
    }

}
