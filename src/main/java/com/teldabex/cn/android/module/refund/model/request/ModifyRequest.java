/*
 * Request that names, by rmaId, the return application to modify.
 */
package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ModifyRequest extends BaseRequest {

    /**
     * 退货id
    */
    public int rmaId;

}
