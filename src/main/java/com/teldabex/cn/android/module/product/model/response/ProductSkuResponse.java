/*
 * Plain model, not a BaseResponse, listing a product's SKU options and its bundle options.
 */
package com.teldabex.cn.android.module.product.model.response;

import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;

import java.util.List;

public class ProductSkuResponse {
    public String productId;
    public String hasOptions;
    /**
     * hasOptions is a String while hasBundleOption is an int, so the two flags must be read
     * differently.
     */
    public int hasBundleOption;
    public List<ProductSku> options;
    /**
     * Bundle entries reuse the nested ProductDetail.ProductSelectBundleItemDetail type rather than
     * a type of their own.
     */
    public List<ProductDetail.ProductSelectBundleItemDetail> bundleOptions;
}
