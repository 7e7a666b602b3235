/*
 * Fetches the list of home events using an ImeiRequest and hands it to an IGetMainEvent view.
 * getHomeEvent chains MainService, ResponseErrorHandler and a ResponseObserver, storing the
 * Subscription that detachView later cancels. Only onSuccess reaches the view, while the failure
 * and network-error callbacks are left empty.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.ImeiRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class HomeEventPresenter implements IPresenter {


    /**
     * Package-private subscription of the most recent getHomeEvent call; it is null until that
     * call is made.
     */
    Subscription mainEventSub;
    /**
     * Package-private view, set in the constructor.
     */
    IGetMainEvent mainEvent;

    public HomeEventPresenter(IGetMainEvent mainEvent){
        this.mainEvent = mainEvent;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(mainEventSub);
    }

    public void getHomeEvent(){
        Observable<BaseResponse<List<MainEvent>>> eventOb =
                ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getHomeEvent(new RequestParams(new ImeiRequest())));
        mainEventSub = eventOb.subscribe(new ResponseObserver<BaseResponse<List<MainEvent>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainEvent>> result) {
                // Delivers the event list to the view unchanged.
                mainEvent.onGetEvent(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
