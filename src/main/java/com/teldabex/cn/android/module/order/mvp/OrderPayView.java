/*
 * Receives the loaded payment order list, or the server code and message when loading it fails.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;

public interface OrderPayView extends LoadingView {
    void showPayOrders(OrderPayResponseBean result);
    void showPayError(String code, String message);
}
