/*
 * Contract for the order detail screen: showOrder receives the loaded order, and onOrderCancelled
 * signals a cancellation.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.bean.Order;

public interface OrderDetailView extends LoadingView {

    void showOrder(Order order);

    void onOrderCancelled();
}
