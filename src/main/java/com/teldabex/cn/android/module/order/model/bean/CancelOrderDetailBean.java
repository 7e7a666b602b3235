/*
 * Response model for cancel-order detail, built from the refund module's beans: detail, current
 * status, a list of progress steps and a message. It has no constructor logic, so any field
 * missing from the payload stays null.
 */
package com.teldabex.cn.android.module.order.model.bean;

import com.teldabex.cn.android.module.refund.model.bean.RefundDetailBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundMessageBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundProgressBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundStatusBean;

import java.util.List;

/**
 * @Description 取消订单详情
 **/

public class CancelOrderDetailBean {

    public RefundDetailBean refundDetail;

    public RefundStatusBean refundStatus;

    public List<RefundProgressBean> refundProgress;

    public RefundMessageBean refundMessage;

}
