/*
 * Request model pairing a product id with an auth key, on top of the BaseRequest fields.
 */
package com.teldabex.cn.android.module.product.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ProductIdAuthKeyRequest extends BaseRequest {
    public String productId;
    public String authKey;
}
