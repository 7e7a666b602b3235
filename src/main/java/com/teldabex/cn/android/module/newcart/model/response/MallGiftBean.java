/*
 * Holds one warehouse's gifts in three levels. The warehouse holds groups; each group has an int
 * condition, a title and its gifts. Each gift has text fields, options, selection flags, a stock
 * status and a quantity. MallGiftPagerAdapter turns each group into a page, and MallGiftAdapter
 * lists that group's gifts.
 */
package com.teldabex.cn.android.module.newcart.model.response;

import com.teldabex.cn.android.module.newcart.model.bean.CartOptions;

import java.util.List;

public class MallGiftBean {

    public String warehouse;
    public List<Product> products;

    public static class Product {
        public int condition;
        public String title;
        public List<ProductX> products;

        public static class ProductX {
            public String name;
            public String price;
            public String img_mobile;
            public String visibility;
            public String brand;
            public String productId;
            public String status;
            public String sku;
            public List<CartOptions> options;
            public boolean isSelected;
            public boolean canSelected;
            public int stockStatus;
            public int qty;
        }
    }
}
