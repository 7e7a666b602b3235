/*
 * Requests the index advert for a given type and device IMEI through the MainService HTTP API and
 * passes the outcome to an IGetIndexAdvert view. getIndexAdvert builds the request, runs it
 * through ResponseErrorHandler and keeps the resulting Subscription so that detachView can cancel
 * it when the view goes away.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetIndexAdvert;
import com.teldabex.cn.android.module.main.model.IndexAdvert;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.PopAdvertRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import rx.Observable;
import rx.Subscription;

public class GetIndexAdvertPresenter implements IPresenter{

    /**
     * View that receives the advert result; assigned once in the constructor.
     */
    private IGetIndexAdvert indexAdvert;
    /**
     * Holds the subscription from the latest getIndexAdvert call; it stays null until the first
     * request, and detachView unsubscribes whatever it holds.
     */
    private Subscription mAdvertSub;

    public GetIndexAdvertPresenter(IGetIndexAdvert indexAdvert) {
        this.indexAdvert = indexAdvert;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(mAdvertSub);
    }

    /**
     * Both arguments are copied onto a fresh PopAdvertRequest, which is wrapped in RequestParams
     * before the call.
     */
    public void getIndexAdvert(String type,String imei) {
        PopAdvertRequest popAdvertRequest = new PopAdvertRequest();
        popAdvertRequest.imei = imei;
        popAdvertRequest.type = type;
        Observable<BaseResponse<IndexAdvert>> advertObservable = RetrofitApi.createHttpApi(MainService.class)
                .getIndexAdvert(new RequestParams(popAdvertRequest));
        mAdvertSub = ResponseErrorHandler.handleResponse(advertObservable).subscribe(new ResponseObserver<BaseResponse<IndexAdvert>>() {
            @Override
            public void onSuccess(BaseResponse<IndexAdvert> result) {
                // Hands the response payload straight to the view without checks.
                indexAdvert.onGetIndexAdvert(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The view gets null for any failure whose message is not exactly "success". For
                // example, msg "success" leaves the view uncalled, while msg "timeout" or a null
                // msg both deliver null, since "success".equals(null) is false.
                if (!"success".equals(msg)) {
                    indexAdvert.onGetIndexAdvert(null);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
