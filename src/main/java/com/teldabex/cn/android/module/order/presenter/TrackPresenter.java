/*
 * Requests tracking details for a number and hands the result to an ITrack view. reqTrackInfo
 * shows loading, wraps a TrackRequest in RequestParams, calls TrackService, and observes the reply
 * on the main thread. Each outcome hides loading, but only success passes data on through
 * loadTrack. The subscription is kept so detachView can cancel it.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.TrackService;
import com.teldabex.cn.android.module.order.model.request.TrackRequest;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.module.order.model.response.TrackList;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TrackPresenter implements IPresenter {

    /**
     * Package-private view reference, set in the constructor.
     */
    ITrack iTrack;
    private Subscription subscription;

    public TrackPresenter(ITrack iTrack) {
        this.iTrack = iTrack;
    }

    public void reqTrackInfo(String number) {
        iTrack.showLoading();

        TrackRequest trackRequest = new TrackRequest();
        trackRequest.number = number;

        // The request object becomes the string map that getTrackInfo takes.
        Map<String, String> params = new RequestParams(trackRequest);
        Observable<BaseResponse<TrackList<TrackInfo>>> observable = RetrofitApi.createHttpApi(TrackService.class).getTrackInfo(params);

        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ResponseObserver<BaseResponse<TrackList<TrackInfo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<TrackList<TrackInfo>> result) {
                        iTrack.hideLoading();
                        // The TrackList in the response's data field is passed to the view without
                        // a null check.
                        iTrack.loadTrack(result.data);
                    }

                    // The error code and message are dropped; the view only loses its loading
                    // indicator and is given nothing to show.
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        iTrack.hideLoading();
                    }

                    // A network error is handled the same way: loading is hidden and the view gets
                    // no other signal.
                    @Override
                    public void onNetworkError() {
                        iTrack.hideLoading();
                    }

                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels the stored request so its callbacks stop reaching the detached view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
