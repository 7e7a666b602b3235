/*
 * Lists the two payment methods, plus the cancel and failure outcomes reported through pay
 * callbacks.
 */
package com.teldabex.cn.android.module.pay.model;

import java.io.Serializable;

public enum PayWay implements Serializable {
    ALI_PAY,
    WECHAT_PAY,
    CANCLE,
    FAILURE_CANCLE,
    ORDER_INFO_FAILURE_CANCEL;
}
