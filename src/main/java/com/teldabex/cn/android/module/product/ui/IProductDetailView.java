/*
 * Contract for the product detail screen, which receives the loaded detail, the follow state, and
 * the results of following or unfollowing a product.
 */
package com.teldabex.cn.android.module.product.ui;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.product.model.ProductDetail;

/**
 * @Description: 商品详情界面
 */
public interface IProductDetailView extends IBaseView {

    /**
     * 显示商品详情信息
     */
    void onGetProductDetail(ProductDetail productDetail);

    /**
     * The follow state arrives as a string rather than a boolean.
     */
    void onGetFollowStatus(String isFollowed);

    /**
     * 关注商品成功
     */
    void onFollowProduct(String msg);

    /**
     * 取消关注商品成功
     */
    void onUnFollowProduct(String msg);
}
