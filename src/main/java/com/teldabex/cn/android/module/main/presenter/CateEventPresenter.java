/*
 * Fetches the events for one category and passes them to the IGetMainEvent callback. getCateEvent
 * fills a CateEventRequest with the category id, wraps it in RequestParams and calls
 * MainService.getCateEvent, with ResponseErrorHandler applied before subscribing. The request type
 * matches the one for event banners; only the service method and the result type differ. A
 * successful response reaches the callback, errors are ignored, and detachView unsubscribes
 * eventSub.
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
import com.teldabex.cn.android.module.main.model.request.CateEventRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CateEventPresenter implements IPresenter {

    /**
     * Package-private and null until the first getCateEvent call; it is what detachView cancels.
     */
    Subscription eventSub;
    IGetMainEvent mainEvent;

    public CateEventPresenter(IGetMainEvent mainEvent) {
        this.mainEvent = mainEvent;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(eventSub);
    }

    public void getCateEvent(String cateId) {
        CateEventRequest request = new CateEventRequest();
        request.categoryId = cateId;
        Observable<BaseResponse<List<MainEvent>>> eventOb = ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getCateEvent(new RequestParams(request)));
        // Overwriting eventSub on each call means detachView stops only the newest request.
        eventSub = eventOb.subscribe(new ResponseObserver<BaseResponse<List<MainEvent>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainEvent>> listBaseResponse) {
                // The callback gets data exactly as received and must cope with it being empty.
                mainEvent.onGetEvent(listBaseResponse.data);
            }

            // Failures end here silently; the view keeps its current events.
            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

}
