/*
 * One product page: the overall total count plus the products in this page.
 */
package com.teldabex.cn.android.module.category.model.response;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class ProductListResponse {
    public int total; //总数
    public List<ProductInfo> productList; //商品列表
}
