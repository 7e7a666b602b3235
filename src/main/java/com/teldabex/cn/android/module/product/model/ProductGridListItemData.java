/*
 * One row of a two-column product list: a left and a right product plus the left item's index.
 */
package com.teldabex.cn.android.module.product.model;

/**
 * 商品列表双列的ItemBean
 */

public class ProductGridListItemData {
    public int leftIndex;
    public ProductInfo leftProduct;
    public ProductInfo rightProduct;
}
