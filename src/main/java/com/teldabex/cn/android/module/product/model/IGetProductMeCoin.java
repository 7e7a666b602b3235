/*
 * Receives ME coin reward info; ProductMeCoinPresenter calls toGetMeCoin after a successful login.
 */
package com.teldabex.cn.android.module.product.model;

/**
 * 赠送ME币接口
 */

public interface IGetProductMeCoin {

    void onGetMeCoin(ProductMeCoin meCoin);

    void toGetMeCoin();
}
