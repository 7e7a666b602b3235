/*
 * Callbacks for an order detail screen: display a loaded order and handle cancelling it.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.order.model.bean.Order;

public interface IOrderDetailView extends IBaseView {
	void showOrderDetail(Order order);

	void cancelOrder();
}
