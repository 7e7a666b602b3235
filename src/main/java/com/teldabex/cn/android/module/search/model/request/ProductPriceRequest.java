/*
 * Carries a comma-free product-id string, empty by default, alongside the base request fields.
 */
package com.teldabex.cn.android.module.search.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ProductPriceRequest extends BaseRequest {
    public String productIds = "";
}
