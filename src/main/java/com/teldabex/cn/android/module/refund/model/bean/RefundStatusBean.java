/*
 * Holds a refund's status title and status code, plus a list of text lines describing its
 * progress.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

public class RefundStatusBean {
    /**
     * 退款进度说明
     */
    public String refundStatusTitle;

    /**
     * 退款状态code
    */
    public String refundStatusCode;

    /**
     * 退款进度文案
    */
    public List<String> refundStatusDesc;

}
