/*
 * Fetches one page of orders filtered by status and passes the result to the list view on the main
 * thread. The status string is turned into an int code, and the request carries it with the page
 * index and size. Only the latest subscription is kept, so that detachView can cancel it;
 * attachView does nothing.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.request.GetOrderListRequest;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListPresenter implements IPresenter {

	private IOrderListView mOrderListView;
	/**
	 * Each getOrderList call replaces this reference, so detachView cancels only the most recent
	 * request.
	 */
	private Subscription subscription;

	public OrderListPresenter(IOrderListView orderListView) {
		mOrderListView = orderListView;
	}

	public void getOrderList(final int pageIndex, String orderStatus, int pageSize) {
		GetOrderListRequest params = new GetOrderListRequest();
		params.pageIndex = pageIndex;
		params.orderStatusCode = StringUtils.toInt(orderStatus);
		params.pageSize = pageSize;
		Map<String, String> paramMap = new RequestParams(params);
		Observable<BaseResponse<GetOrderListResponseBean>> observable = RetrofitApi.createHttpApi(OrderService.class).getOrderList(paramMap);
		subscription = observable
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver<BaseResponse<GetOrderListResponseBean>>() {
					@Override
					public void onSuccess(BaseResponse<GetOrderListResponseBean> result) {
						mOrderListView.hideLoading();
						GetOrderListResponseBean info = result.data;
						// An empty first page means there are no orders at all and shows the empty
						// state; an empty later page, for example pageIndex 2 with zero orders, is
						// passed on as a normal result.
						if (pageIndex == 1 && info.getOrders().size() == 0) {
							mOrderListView.emptyData();
						} else {
							mOrderListView.onGetListSuccess(info);
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						// Failures go to callbacks specific to the list rather than to the generic
						// error, and loading is not hidden on this path or on a network error.
						mOrderListView.onGetListFailure(code, msg);
					}

					@Override
					public void onNetworkError() {
						mOrderListView.networkError();
					}
				});
	}

	@Override
	public void attachView() {

	}

	@Override
	public void detachView() {
		SubscriptionUtils.unsubscribeQuietly(subscription);
	}
}
