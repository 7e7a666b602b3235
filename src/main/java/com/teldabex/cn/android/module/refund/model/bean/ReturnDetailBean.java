/*
 * Gathers the full detail of one return: a status block with contact and express info, the
 * application info, the money breakdown, the progress steps, and the return number, id and status
 * code.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

public class ReturnDetailBean {

    public StatusInfoBean statusInfo;

    /**
     * 申请信息
    */
    public ApplyInfoABean applyInfo;
    /***
     * 退款明细
     */
    public RefundProductBean refundDetail;

    /**
     * 退货进度
    */
    public List<RmaProgressBean> rmaProgress;

    /**
     * 退货单号
     */
    public String rmaIncrementId;

    /**
     * 退货单id
    */
    public int rmaId;

    /**
     * 退货状态
     */
    public int status;


}
