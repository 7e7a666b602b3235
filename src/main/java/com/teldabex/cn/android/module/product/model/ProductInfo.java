/*
 * Serializable product summary used in lists, with prices, stock and origin flags kept as strings
 * and a reduced groupon bean. Its labels use ProductDetail.ProductLabel, which is why that class
 * is Serializable too. ProductDetail.toProductDetail and toProductDetailBundle copy its id, name,
 * prices, image, options flag, stock, origin flags and labels into a partial detail.
 */
package com.teldabex.cn.android.module.product.model;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {

    //国藤商品
    public static final String KOREA = "1";
    //保税商品
    public static final String BONDED = "4";
    //溢价商品
    public static final String EPASS = "8";
    //特价商品
    public static final String SPRICE = "16";
    // 本土商品包括
    public static final String LOCAL = "2";

    public String productId;
    public String name;
    public String price;
    public String originPrice;
    public String brandName;
    public String stockStatus;
    /**
     * A single image URL; the ProductDetail factories wrap it in a one-element img array when it
     * is non-empty.
     */
    public String imgUrl;
    public String hasOptions;
    public String totalNum;
    public String currentNum;
    public String isGlobalProduct;
    public String isFTZProduct;
    public String isLocalProduct;
    public String extraProductBanner;
    public String period;
    public String sku;
    public String description;
    public String warehouse;
    public List<ProductDetail.ProductLabel> productLabels;
    public int enable;
    public int hasBundleOption;
    public int isBundle;

    public GrouponInfo grouponInfo;

    /**
     * Serializable like its outer class, since serializing a ProductInfo fails if any non-null
     * field holds a non-serializable object.
     */
    public static class GrouponInfo implements Serializable {
        public int grouponType;
        public int totalNum;
        public int maxNum;
        public int orderLimit;
        public String grouponPrice;
        public int activityStatus;
    }

}
