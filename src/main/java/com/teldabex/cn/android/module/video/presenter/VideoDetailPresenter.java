/*
 * Fetches one video's detail and passes it to a VideoDetailView. loadVideoDetail wraps the id in a
 * VideoDetailRequest, turns it into query parameters, calls the detail endpoint through a Retrofit
 * service and observes the result on the Android main thread, so every view call runs there.
 * cancelRequest unsubscribes the stored subscription.
 */
package com.teldabex.cn.android.module.video.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.video.model.VideoService;
import com.teldabex.cn.android.module.video.model.VideoUrl;
import com.teldabex.cn.android.module.video.model.bean.VideoDetailBean;
import com.teldabex.cn.android.module.video.model.request.VideoDetailRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VideoDetailPresenter implements PresenterLifecycle {
    VideoDetailView view;
    /**
     * Only the latest request is kept; a second loadVideoDetail overwrites it, so cancelRequest
     * then stops just the newer one.
     */
    private Subscription subscription;

    public VideoDetailPresenter(VideoDetailView view) {
        this.view = view;
    }

    public void loadVideoDetail(String videoId) {
        VideoDetailRequest request = new VideoDetailRequest();
        request.videoId = videoId;
        // Loading is shown before the call starts; each callback below hides it again.
        view.showLoading();
        RequestParams retrofitParams = new RequestParams(request);
        subscription = RetrofitManager.create2(VideoService.class)
                .getVideoDetail(VideoUrl.VIDEO_DETAIL, retrofitParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<VideoDetailBean>>(VideoUrl.VIDEO_DETAIL, retrofitParams) {
                    @Override
                    public void onSuccess(BaseResponse<VideoDetailBean> response) {
                        view.hideLoading();
                        // A success with no data hides loading and leaves the view as it was.
                        if (response.data != null) {
                            view.showVideoDetail(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    /**
     * Nothing to set up when the screen starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
