/*
 * Loads the express list from the RMA express-list endpoint and shows it in an ExpressListView.
 * The request carries only a plain BaseRequest wrapped in RequestParams. Results arrive on the
 * main thread. On failure the view gets the generic error, and for code "400" it also gets the
 * network-error state. The subscription is stored so cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.bean.ExpressListBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取物流列表信息的请求
 */

public class ExpressListPresenter implements PresenterLifecycle {

    private Subscription subscription;
    ExpressListView view;

    public ExpressListPresenter(ExpressListView view) {
        this.view = view;
    }

    public void loadExpressList() {
        view.showLoading();
        // No request-specific fields are set, so only what BaseRequest itself holds is sent.
        RequestParams params = new RequestParams(new BaseRequest());
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .expressList(OrderUrl.RMA_EXPRESS_LIST, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<ExpressListBean<String>>>(OrderUrl.RMA_EXPRESS_LIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<ExpressListBean<String>> response) {
                        view.hideLoading();
                        // ExpressListBean is typed with String here, matching
                        // ExpressListView.showExpressList.
                        view.showExpressList(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                        // The constant is on the left, so a null code just fails the check. With
                        // code "400", error runs and then networkError runs. With code "500", only
                        // error runs.
                        if ("400".equals(code)) {
                            view.networkError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        // onFinish both hides loading and puts the view into its network-error
                        // state.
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
