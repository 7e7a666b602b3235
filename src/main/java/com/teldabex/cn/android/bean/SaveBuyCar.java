package com.teldabex.cn.android.bean;

import com.teldabex.cn.android.module.product.model.ProductDetail;

/**
 * Wraps a single ProductDetail in a public field that may be null.
 */
public class SaveBuyCar {
    public ProductDetail productDetail;
}
