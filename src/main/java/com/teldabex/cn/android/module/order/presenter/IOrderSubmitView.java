/*
 * Callbacks for order submission: first order info is loaded, then the order is placed, which
 * reports the created order ids; each step has a failure callback.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.order.model.response.OrderSubmitResponseBean;

import java.util.List;

public interface IOrderSubmitView extends IBaseView {

	void getOrderInfoSuccess(OrderSubmitResponseBean response);

	void getOrderInfoFailure(String code,String msg);

	void placeOrderSuccess(List<String> orderIds);
	
	void placeOrderFailed(String code,String msg);
	
}
