/*
 * Requests a pop-up advert for a given type and device IMEI from the HTTP service and reports the
 * result to an IGetPopAdvert callback. getIndexAdvert starts the request and keeps its
 * subscription. detachView unsubscribes it when the view goes away.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetPopAdvert;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.PopAdvert;
import com.teldabex.cn.android.module.main.model.request.PopAdvertRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import rx.Observable;
import rx.Subscription;

public class GetPopAdvertPresenter implements IPresenter {
    private Subscription mAdvertSub;
    private IGetPopAdvert popAdvert;

    public GetPopAdvertPresenter(IGetPopAdvert popAdvert) {
        this.popAdvert = popAdvert;
    }

    public void getIndexAdvert(String type, String imei) {
        PopAdvertRequest popAdvertRequest = new PopAdvertRequest();
        popAdvertRequest.imei = imei;
        popAdvertRequest.type = type;
        Observable<BaseResponse<PopAdvert>> advertObservable = RetrofitApi.createHttpApi(MainService.class)
                .getPopAdvert(new RequestParams(popAdvertRequest));
        // Only the latest subscription is kept. A second call replaces the field, so detachView
        // then cancels just that one.
        mAdvertSub = ResponseErrorHandler.handleResponse(advertObservable)
                .subscribe(new ResponseObserver<BaseResponse<PopAdvert>>() {

                    @Override
                    public void onSuccess(BaseResponse<PopAdvert> result) {
                        popAdvert.onGetPopAdvert(result.data);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure whose message is "success" produces no callback. Any other
                        // failure passes null to the callback.
                        if (!"success".equals(msg)) {
                            popAdvert.onGetPopAdvert(null);
                        }
                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(mAdvertSub);
    }
}
