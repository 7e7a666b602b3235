/*
 * A product list under one category id and title, as delivered to IGetHomeProductList.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class HomeProductList {
    public String category_id;
    public String title;
    public List<ProductInfo> productList;

}
