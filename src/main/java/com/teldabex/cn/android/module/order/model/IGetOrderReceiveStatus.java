/*
 * Callback with the same shape, also handing an integer refund status to its implementer.
 */
package com.teldabex.cn.android.module.order.model;

public interface IGetOrderReceiveStatus {
    void onGetStatus(int refundStatus);
}
