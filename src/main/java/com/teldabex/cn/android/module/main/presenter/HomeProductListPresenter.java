/*
 * Fetches the home product list with a bare BaseRequest and passes it to the view.
 * getHomeProductList simply calls loadProductList, and detachView simply calls cancelRequest. Only
 * success reaches the view. The failure and finish callbacks are empty, so the view gets no call
 * when the request fails.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeProductList;
import com.teldabex.cn.android.module.main.model.IGetHomeProductList;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class HomeProductListPresenter implements PresenterLifecycle{

    /**
     * Package-private, and set once by the constructor. The success callback reads it.
     */
    IGetHomeProductList view;

    Subscription subscription;

    public HomeProductListPresenter(IGetHomeProductList view){
        this.view = view;
    }

    public void getHomeProductList() {
        loadProductList();
    }

    /**
     * Cancels the in-flight request through the same unsubscribe as cancelRequest.
     */
    public void detachView() {
        cancelRequest();
    }

    public void loadProductList(){
        BaseRequest request = new BaseRequest();
        RequestParams params = new RequestParams(request);
        // Each call overwrites subscription, so only the most recent request can be cancelled.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getHomeProductList(MainUrl.VIEW_HOMEPRODUCTLIST, params))
                .subscribe(new BaseSubscriber<BaseResponse<List<HomeProductList>>>(MainUrl.VIEW_HOMEPRODUCTLIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<HomeProductList>> response) {
                        // response.data is handed over exactly as the server returned it.
                        view.onGetHomeProductList(response.data);
                    }

                    // Errors are swallowed here, and the view never learns that the list failed to
                    // load.
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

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
