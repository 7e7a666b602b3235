/*
 * Loads tracking entries for a tracking number and shows them in a TrackView. loadTrackInfo shows
 * a loader, sends the number in a TrackRequest and delivers the list on the main thread.
 * cancelRequest unsubscribes the stored request.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.TrackService;
import com.teldabex.cn.android.module.order.model.request.TrackRequest;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TrackPresenter implements PresenterLifecycle {

    TrackView view;
    /**
     * Replaced on each loadTrackInfo call, so cancelRequest reaches only the latest request.
     */
    private Subscription subscription;

    public TrackPresenter(TrackView view) {
        this.view = view;
    }

    /**
     * number is the only request field, and it is sent even when null or empty.
     */
    public void loadTrackInfo(String number) {
        view.showLoading();
        TrackRequest request = new TrackRequest();
        request.number = number;
        RequestParams requestParams = new RequestParams(request);
        subscription = RetrofitManager.create2(TrackService.class)
                .getTrackInfo(OrderUrl.TRACKER_INFO, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<TrackInfo>>>(OrderUrl.TRACKER_INFO, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<List<TrackInfo>> res) {
                        view.hideLoading();
                        // res.data is handed to the view as is, with no null check.
                        view.showTracks(res.data);
                    }

                    // Failure and onFinish only hide the loader; the view gets no error call, so
                    // the track list stays as it was.
                    @Override
                    public void onFailure(String businessCode, String businessMsg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Empty: loading begins only when loadTrackInfo is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
