/*
 * Loads the pay-order list with a request that holds only the base parameters and passes the
 * result to the pay view on the main thread. Loading is shown before the call and is hidden on
 * success, failure and network error. The subscription is kept so that detachView can cancel a
 * request still pending; attachView does nothing.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderPayPresenter implements IPresenter {

	private IOrderPayView mOrderPayView;
	/**
	 * Reassigned on every getPayOrderList call, so detach cancels only the latest request.
	 */
	private Subscription subscription;

	public OrderPayPresenter(IOrderPayView orderPayView) {
		mOrderPayView = orderPayView;
	}

	public void getPayOrderList() {
		mOrderPayView.showLoading();
		// No fields are set beyond the base request, so only the shared parameters are sent.
		BaseRequest params = new BaseRequest();
		Map<String, String> paramMap = new RequestParams(params);
		Observable<BaseResponse<OrderPayResponseBean>> observable = RetrofitApi.createHttpApi(OrderService.class).orderPayList(paramMap);
		subscription = observable
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver<BaseResponse<OrderPayResponseBean>>() {
					@Override
					public void onSuccess(BaseResponse<OrderPayResponseBean> result) {

						mOrderPayView.hideLoading();

						OrderPayResponseBean info = result.data;
						// There is no empty-state branch, unlike the order list; result.data goes
						// to the view as it is.
						mOrderPayView.getPayOrderListSuccess(info);
					}

					@Override
					public void onFailed(String code, String msg) {
						mOrderPayView.hideLoading();
						mOrderPayView.getPayOrderListFailure(code, msg);
					}

					@Override
					public void onNetworkError() {
						mOrderPayView.hideLoading();
						mOrderPayView.networkError();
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
