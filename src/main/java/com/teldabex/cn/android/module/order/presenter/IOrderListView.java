/*
 * Callbacks an order list screen implements to receive a page of orders, or a failure code with
 * its message.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;

public interface IOrderListView extends IBaseView {

	void onGetListSuccess(GetOrderListResponseBean response);
	void onGetListFailure(String code,String msg);
}
