/*
 * Holds an int hasNext and a list of ProductInfo items.
 */
package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class RecommendBean {
    public int hasNext;
    public List<ProductInfo> items;
}
