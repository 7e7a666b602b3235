/*
 * Request whose productId is sent as a form field by SkuPresenter.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * Sku
 */

public class SkuRequest extends BaseRequest {

    public String productId;

}
