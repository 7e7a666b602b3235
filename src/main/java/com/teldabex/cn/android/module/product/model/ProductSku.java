package com.teldabex.cn.android.module.product.model;

import java.io.Serializable;

/**
 * One option (SKU) of a product, as product/detail and product/options send it. All fields are
 * strings: disabled "1" means the option can't be bought, qty is the stock left.
 */
public class ProductSku implements Serializable {

    public String title;

    public String value;

    public String disabled;

    public String option_id;

    public String qty;

    public String sku;

    public String short_name;

    public String imgUrl;

    public String productId;

    public ProductSku() {
    }

    public ProductSku(String title, String value, String disabled, String option_id, String qty, String sku) {
        this.title = title;
        this.value = value;
        this.disabled = disabled;
        this.option_id = option_id;
        this.qty = qty;
        this.sku = sku;
    }
}
