/*
 * Response data for one image-text entry: like state and count, short URL, column id and its
 * product list.
 */
package com.teldabex.cn.android.module.imagetext.model;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class ImageTextInfo {
    public String isLike;
    public String likeCount;
    public String shortUrl;
    public String columnId;
    public List<ProductInfo> productList;
}
