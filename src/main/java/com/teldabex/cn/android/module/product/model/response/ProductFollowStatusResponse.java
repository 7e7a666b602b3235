/*
 * Response carrying a ProductDetail payload plus an isWished flag that is kept as a String, not a
 * boolean.
 */
package com.teldabex.cn.android.module.product.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.ProductDetail;

public class ProductFollowStatusResponse extends BaseResponse<ProductDetail> {
    public String isWished;
}
