package com.teldabex.cn.android.module.product.presenter;

/**
 * @Desciption：关注操作
 */
public interface IProductFollowPresenter {

    /**
     * 获取商品关注状态
     */
    void getProductFollowStatus(String productId);

    /**
     * 加关注
     *
     * @param productId
     */
    void followProduct(String productId);

    /**
     * 取消关注
     *
     * @param productId
     */
    void unFollowProduct(String productId);

}
