/*
 * Session and customer plus the select and mark values used when changing which cart lines are
 * checked; all are Strings.
 */
package com.teldabex.cn.android.module.cart.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CheckChangeRequest extends BaseRequest{

    public String session_id; //会话id
    public String customer_id; //用户id
    public String select; //产品id
    public String mark; //活动id(Mark)

}
