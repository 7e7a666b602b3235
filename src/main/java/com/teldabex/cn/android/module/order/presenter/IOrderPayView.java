/*
 * Callbacks for the pay-order list screen: receive the loaded list, or a failure code and message
 * from the server.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;

public interface IOrderPayView extends IBaseView {

	void getPayOrderListSuccess(OrderPayResponseBean response);
	void getPayOrderListFailure(String code,String msg);
}
