/*
 * Wraps the list of refund reasons under the field refundReason.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

public class RefundReasonListBean {
    /**
     * 获取退货理由
    */
    public List<RefundReasonBean> refundReason;
}
