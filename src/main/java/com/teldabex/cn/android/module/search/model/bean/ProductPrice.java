package com.teldabex.cn.android.module.search.model.bean;

/**
 * Live price and stock of one product, as global/price sends it. stockStatus "1" means in stock;
 * serverTime is the server's clock in seconds.
 */
public class ProductPrice {

    private String productId;

    private String price;

    private String originPrice;

    private String specialPrice;

    private String stockStatus;

    private long serverTime;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public long getServerTime() {
        return serverTime;
    }
}
