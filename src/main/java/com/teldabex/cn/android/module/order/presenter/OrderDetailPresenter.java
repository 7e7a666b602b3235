/*
 * Loads one order's detail from the server and drives the view through its loading, success,
 * failure, network-error and empty states. The id given to the constructor is used only to fetch
 * the order. The fetched Order is cached in mOrder, and both cancelOrder and pay read from that
 * cache, so they need a successful load first. After a successful cancel or payment, it posts an
 * order-list refresh on the event bus and reloads the detail. attachView starts the first load,
 * and detachView does nothing.
 */
package com.teldabex.cn.android.module.order.presenter;

import android.util.Log;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.bean.Order;
import com.teldabex.cn.android.module.order.model.request.CancelOrderRequest;
import com.teldabex.cn.android.module.order.model.request.OrderDetailRequest;
import com.teldabex.cn.android.module.pay.PayUtils;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.sdk.RetrofitApi;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

public class OrderDetailPresenter implements IPresenter {
	IOrderDetailView orderDetailView;
	String orderId;
	/**
	 * Null until loadOrderDetail succeeds; each reload overwrites it.
	 */
	Order mOrder;

	public OrderDetailPresenter(IOrderDetailView orderDetailView, String orderId) {
		this.orderId = orderId;
		this.orderDetailView = orderDetailView;
	}

	@Override
	public void attachView() {
		loadOrderDetail();
	}

	@Override
	public void detachView() {

	}

	public Order getOrder() {
		return mOrder;
	}

	public void loadOrderDetail() {
		orderDetailView.showLoading();
		OrderDetailRequest params = new OrderDetailRequest();
		params.orderId = orderId;
		// The request uses the id from the constructor, not the real order id held by mOrder.
		Observable<BaseResponse<Order>> observable = RetrofitApi.createHttpApi(OrderService.class).loadOrderDetail(new RequestParams(params));
		ResponseErrorHandler.handleResponse(observable)
				.subscribe(new ResponseObserver<BaseResponse<Order>>() {
					@Override
					public void onSuccess(BaseResponse<Order> result) {
						// Every callback hides the loading indicator first, so the indicator shown
						// at the start always ends, whatever the outcome.
						orderDetailView.hideLoading();
						mOrder = result.data;
						orderDetailView.showOrderDetail(result.data);
					}

					@Override
					public void onFailed(String code, String msg) {
						orderDetailView.hideLoading();
						orderDetailView.error(code, msg);
					}

					@Override
					public void onNetworkError() {
						orderDetailView.hideLoading();
						orderDetailView.networkError();
					}

					@Override
					public void onEmptyResult() {
						orderDetailView.hideLoading();
						orderDetailView.emptyData();
					}
				});
	}

	public void cancelOrder() {
		orderDetailView.showLoading();
		CancelOrderRequest params = new CancelOrderRequest();
		// Uses the real order id from the cached order, so this throws if no load has succeeded
		// yet.
		params.orderId = mOrder.getRealOrderId();
		Observable<BaseResponse<Object>> observable = RetrofitApi.createHttpApi(OrderService.class).cancelOrder(new RequestParams(params));
		ResponseErrorHandler.handleResponse(observable)
				.subscribe(new ResponseObserver() {
					@Override
					public void onSuccess(BaseResponse result) {
						MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "order_detail_cancel_order");
						RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
						// Loading is not hidden here: loadOrderDetail shows it again and hides it
						// when the reload finishes.
						loadOrderDetail();
					}

					@Override
					public void onFailed(String code, String msg) {
						orderDetailView.hideLoading();
						orderDetailView.error(code, msg);
					}

					@Override
					public void onNetworkError() {
						orderDetailView.hideLoading();
						orderDetailView.networkError();
					}
				});
	}

	public void pay(final PayUtils.IAliPayCallback iAliPayCallback) {
		PayOrderBean payOrderBean = new PayOrderBean();
		// The payment bean takes the id, the amount due and the warehouse type from the cached
		// order.
		payOrderBean.orderId = mOrder.getRealOrderId();
		payOrderBean.price = mOrder.getDuePaid();
		payOrderBean.wareHouseType = mOrder.getWareHouse();
		OrderManager.getInstance().toAliPay(payOrderBean, new PayUtils.IAliPayCallback() {
			@Override
			public void onSuccess(String code, String msg) {
				// The caller's callback runs first, then every order list is told to refresh and
				// the detail is reloaded.
				iAliPayCallback.onSuccess(code, msg);
				RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
				loadOrderDetail();
				// The amount due is parsed as a float and converted to cents, so "12.50" becomes
				// 1250, and the int cast drops any fraction that is left.
				Log.i("OrderDetailPresenter" , "TalkingData  execute onOrderPaySucc" + mOrder.getDuePaid());
				//支付成功回调
				TalkingDataAppCpa.onOrderPaySucc(UserManager.getInstance().getUserInfo().getUserId(),
						mOrder.getRealOrderId(),
						(int)( Float.parseFloat(mOrder.getDuePaid()) *100),
						"CNY" ,
						"AliPay");
			}

			@Override
			public void onFailed(String code, String msg) {
				// pay never shows loading, so a failure only reports the error and has nothing to
				// hide.
				orderDetailView.error(code, msg);
			}
		});
	}
}
