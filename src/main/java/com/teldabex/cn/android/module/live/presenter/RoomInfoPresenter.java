/*
 * Requests the details of one live room and reports the result to the listener through
 * onGetLiveRoomInfo or onGetError. The current request's subscription is kept so that
 * cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.live.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.live.model.IGetLiveRoomInfo;
import com.teldabex.cn.android.module.live.model.LiveService;
import com.teldabex.cn.android.module.live.model.bean.LiveRoomInfo;
import com.teldabex.cn.android.module.live.model.request.LiveRoomInfoRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * Des:直播间-房间详情 接口请求
 */

public class RoomInfoPresenter implements PresenterLifecycle {

    private IGetLiveRoomInfo listener;
    /**
     * Only the latest request is kept. A new call overwrites the reference.
     */
    private Subscription subscription;

    public RoomInfoPresenter(IGetLiveRoomInfo listener) {
        this.listener = listener;
    }

    /**
     * roomId is sent without any check, so a null or empty id still makes a request.
     */
    public void requestRoomInfo(String roomId) {
        LiveRoomInfoRequest roomInfoRequest = new LiveRoomInfoRequest();
        roomInfoRequest.liveRoomId = roomId;
        RequestParams params = new RequestParams(roomInfoRequest);
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(LiveService.class).getLiveRoomInfo(ApiUrls.liveRoomInfoUrl, params))
                .subscribe(new BaseSubscriber<BaseResponse<LiveRoomInfo>>(ApiUrls.liveRoomInfoUrl, params) {
                    @Override
                    public void onSuccess(BaseResponse<LiveRoomInfo> response) {
                        listener.onGetLiveRoomInfo(response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The server or handler error code and message are passed on unchanged.
                        listener.onGetError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Whenever BaseSubscriber calls onFinish, the listener also gets
                        // onGetError with code "-1" and a fixed network-failure message. This
                        // happens regardless of any onSuccess or onFailure call this subscriber
                        // has already made.
                        listener.onGetError("-1","网络连接失败!");
                    }

                });

    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Cancels only the latest request held in subscription.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
