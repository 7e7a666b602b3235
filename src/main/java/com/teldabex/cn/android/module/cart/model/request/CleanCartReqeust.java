/*
 * Session and customer identifiers only, for the request that clears invalid products from the
 * cart.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CleanCartReqeust extends BaseRequest {

    public String session_id; //会话id
    public String customer_id; //用户id


}
