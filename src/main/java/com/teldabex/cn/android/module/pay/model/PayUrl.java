/*
 * Holds the pay module's endpoint addresses. Each one is fixed once by appending a path to
 * ApiUrls.apiAddress, so later changes to apiAddress do not reach these constants.
 */
package com.teldabex.cn.android.module.pay.model;

import com.teldabex.cn.android.common.ApiUrls;

public class PayUrl {

    public static final String WECHAT_PAY = ApiUrls.apiAddress + "wechat/pay";

    //订单url
    public static final String ORDER_GETORDERLASTEATINFO = ApiUrls.apiAddress + "order/getOrderLasteatInfo";

    public static final String NOTIFY_STATUS = ApiUrls.apiAddress + "notify/status";

    //支付宝
    public static final String PAYMENT_ALIPAYPAYMENT  = ApiUrls.apiAddress + "payment/alipayPayment";

}
