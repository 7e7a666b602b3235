package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.module.common.mvp.IPresenter;

/**
 * @Description: 商品详情
 */
public interface IProductDetailPresenter extends IPresenter {

    /**
     * 获取商品详情
     *
     * @param productId 商品id
     */
    void getProductDetail(String productId);
}
