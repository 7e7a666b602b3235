package com.teldabex.cn.android.module.refund.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 取消
 */

public class ReturnCancelRequest extends BaseRequest {

    /**
     * 退货id
    */
    public int rmaId;
}
