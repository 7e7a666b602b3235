/*
 * Request that attaches an express company name and a tracking number to the return named by
 * rmaId.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ApplyExpressRequest extends BaseRequest {

    /**
     * 退货id
     */
    public int rmaId;

    /***
     * 快递公司名称
     */
    public String expressName;

    /***
     * 快递单号
     */
    public String expressNo;
}
