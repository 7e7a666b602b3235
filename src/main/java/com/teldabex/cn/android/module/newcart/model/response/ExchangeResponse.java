/*
 * Holds one warehouse's list of exchangeable products. Each product carries its display fields as
 * text, its option list and an isSelected flag, which ExchangeAdapter reads while binding rows.
 */
package com.teldabex.cn.android.module.newcart.model.response;

import com.teldabex.cn.android.module.newcart.model.bean.CartOptions;

import java.util.List;

public class ExchangeResponse {

    public String warehouse;
    public List<Product> products;

    public static class Product {
        public String name;
        public String visibility;
        public String price;
        public String brand;
        public String img_mobile;
        public String status;
        public String sku;
        public String productId;
        public List<CartOptions> options;
        public boolean isSelected;
    }
}
