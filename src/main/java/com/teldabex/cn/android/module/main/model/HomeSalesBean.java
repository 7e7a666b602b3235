/*
 * Flash-sale response: the product list, the countdown and status values as strings, the component
 * id and a show-all URL.
 */
package com.teldabex.cn.android.module.main.model;

import java.io.Serializable;
import java.util.List;

public class HomeSalesBean implements Serializable {

    public List<Product> items;
    public String nextSecKillLeftTime;
    public String secKillLeftTime;
    public String secKillStatus;
    public String componentId;
    public String showAllUrl;


    /**
     * Every field is a string except warehouse, so prices and stock must be parsed before any
     * arithmetic.
     */
    public static class Product {
        public String brandName;
        public String durationId;
        public String groupId;
        public String hasOptions;
        public String imgUrl;
        public String name;
        public String originPrice;
        public String price;
        public String productId;
        public String secKillPrice;
        public String seckillStock;
        public int warehouse;
    }
}
