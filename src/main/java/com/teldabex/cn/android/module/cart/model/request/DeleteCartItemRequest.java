/*
 * Names the session, customer and single product to remove from the cart.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class DeleteCartItemRequest extends BaseRequest {
    public String session_id; //会话id
    public String customer_id; //用户id
    public String product_id; //产品id

}
