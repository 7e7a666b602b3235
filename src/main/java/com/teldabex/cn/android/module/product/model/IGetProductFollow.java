/*
 * Callback for a product's favourite state: status loaded, followed and unfollowed, each reported
 * with the product id.
 */
package com.teldabex.cn.android.module.product.model;

/**
 * 商品收藏Listener
 */

public interface IGetProductFollow {

    void onGetFollowStatus(String productId);

    void onFollowProduct(String productId);

    void onUnFollowProduct(String productId);
}
