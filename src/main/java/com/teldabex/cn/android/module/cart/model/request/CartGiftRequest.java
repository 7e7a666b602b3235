/*
 * Adds no fields to BaseRequest, so a gift request sends only what BaseRequest carries.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CartGiftRequest extends BaseRequest {

}
