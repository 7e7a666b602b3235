/*
 * Callback that receives the comment list response for a product detail page.
 */
package com.teldabex.cn.android.module.product.model;

/**
 * 商品详情评教接口
 */

public interface IGetProductDetailComment {

    void onGetComment(ProductDetailCommentResponse response);
}
