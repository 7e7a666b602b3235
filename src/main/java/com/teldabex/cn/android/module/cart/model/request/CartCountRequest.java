/*
 * Identifies the session and customer whose cart count is requested, on top of BaseRequest.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CartCountRequest extends BaseRequest {

    public String session_id; //会话id
    public String customer_id; //用户id


}
