/*
 * Request model holding a cart item's id and new quantity, both as strings.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class UpdateCartItemCountRequest extends BaseRequest {
    public String itemId;
    public String qty;
}
