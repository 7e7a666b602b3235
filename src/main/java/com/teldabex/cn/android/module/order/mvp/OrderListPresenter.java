/*
 * Loads one page of the order list, filtered by a status code, and hands the result to an
 * OrderListView. Each loadOrderList call replaces the stored subscription, so cancelRequest stops
 * only the most recent request. onStart does nothing, so loading begins only when a caller asks
 * for a page.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.request.GetOrderListRequest;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListPresenter implements PresenterLifecycle {

    private OrderListView view;

    private Subscription subscription;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
    }

    /**
     * Request fields here are ints, not strings; page is final because the success callback reads
     * it.
     */
    public void loadOrderList(final int page, int orderStatusCode, int pageSize) {
        GetOrderListRequest getOrderListRequest = new GetOrderListRequest();
        getOrderListRequest.pageIndex = page;
        getOrderListRequest.orderStatusCode = orderStatusCode;
        getOrderListRequest.pageSize = pageSize;

        RequestParams params = new RequestParams(getOrderListRequest);
        // Results are observed on the main thread so the view callbacks can update the UI.
        subscription = RetrofitManager.create2(OrderService.class).getOrderList(OrderUrl.ORDER_LIST, params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<GetOrderListResponseBean>>(OrderUrl.ORDER_LIST, params) {
            @Override
            public void onSuccess(BaseResponse<GetOrderListResponseBean> result) {
                view.hideLoading();
                GetOrderListResponseBean data = result.data;
                // An empty first page means there are no orders at all and shows the empty state.
                // An empty later page, such as page 3 with zero orders, still goes to
                // showOrderList.
                if (page == 1 && data.getOrders().size() == 0) {
                    view.emptyData();
                    return;
                }
                view.showOrderList(data);
            }

            @Override
            public void onFailure(String code, String message) {
                view.showOrderListError(code, message);
            }

            @Override
            public void onFinish() {
                view.networkError();
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
