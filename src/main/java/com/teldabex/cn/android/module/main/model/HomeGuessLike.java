/*
 * One page of guess-like products plus a hasNext flag kept as a string.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class HomeGuessLike {
    public List<ProductInfo> items;
    public String hasNext;
}
