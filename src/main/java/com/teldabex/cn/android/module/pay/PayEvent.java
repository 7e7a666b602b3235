/*
 * Carries one payment outcome (a type code, the pay channel, the order id and extra text) as a
 * plain event object; PayManager posts it on RxEventBus with type "1" after a payment succeeds.
 */
package com.teldabex.cn.android.module.pay;

import com.teldabex.cn.android.module.pay.model.PayWay;

public class PayEvent {

    public String type;//1 成功
    public PayWay payWay;
    public String orderId;
    public String extra;

    public PayEvent(String type, PayWay payWay, String orderId, String extra) {
        this.type = type;
        this.payWay = payWay;
        this.orderId = orderId;
        this.extra = extra;
    }
}
