/*
 * Flash-sale section data: its products plus the remaining time as both a number and a string.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class HomeFlashBuy {

    public List<ProductInfo> productList;
    public long targetTimeLeft;
    public String time_left;
}
