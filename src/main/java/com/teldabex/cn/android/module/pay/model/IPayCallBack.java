/*
 * Receives payment results: success with the order bean, failure with a message and PayWay.
 */
package com.teldabex.cn.android.module.pay.model;

public interface IPayCallBack {
    void onSuccess(String orderId, PayOrderBean payOrderBean, String platform);

    void onFailed(String msg, PayWay payWay, String platform);
}
