/*
 * Response type whose BaseResponse payload is a single ProductDetail.
 */
package com.teldabex.cn.android.module.product.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.ProductDetail;

public class ProductDetailResponse extends BaseResponse<ProductDetail> {
}
