/*
 * Callback interface through which an integer refund status is handed to its implementer.
 */
package com.teldabex.cn.android.module.order.model;

public interface IGetOrderCancelStatus {
    void onGetStatus(int refundStatus);
}
