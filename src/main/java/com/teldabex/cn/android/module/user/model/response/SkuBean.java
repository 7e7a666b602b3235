package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;

/**
 * The options of one product as product/options sends them (SkuService).
 */
public class SkuBean extends ProductSkuResponse {
}
