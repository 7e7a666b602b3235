package com.teldabex.cn.android.module.pay;

import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;

/**
 * Result of PayManager.queryOrderInfo, the finish info of a paid order.
 */
public interface OrderInfoCallback {

    void onSuccess(CustomerOrderBean customerOrderBean);

    void onFailure(String errorCode, String errorMsg);

    void onNetworkError();
}
