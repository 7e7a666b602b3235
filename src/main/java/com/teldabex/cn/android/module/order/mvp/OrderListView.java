/*
 * Receives a loaded page of orders, or the server code and message when the page request fails.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;

public interface OrderListView extends LoadingView {

    void showOrderList(GetOrderListResponseBean result);

    void showOrderListError(String code, String message);
}
