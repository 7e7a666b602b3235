/*
 * Callback for the SKU options request: gets the parsed response or a bare error notice.
 */
package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;

/**
 * 商品SKU
 */

public interface IGetProductSku {

    void onGetSku(ProductSkuResponse result);

    void onError();
}
