/*
 * Loads videos related to one product, whose id is fixed at construction, and hands them to the
 * view. loadRelatedVideos sends that id with type "1" to the related video endpoint. On success
 * the list goes to onGetVideo, while onFailure and onFinish both call view.onError. cancelRequest
 * unsubscribes the most recent request.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetRelatedVideoList;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.video.model.VideoUrl;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.module.video.model.request.RelatedVideoRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

/**
 * 相关视频Presenter
 **/
public class RelatedVideoPresenter implements PresenterLifecycle {

    private Subscription videoSubscription;
    /**
     * Set once in the constructor; every loadRelatedVideos call asks for this same product.
     */
    private String productId;

    private IGetRelatedVideoList view;

    public RelatedVideoPresenter(String productId, IGetRelatedVideoList relatedVideoListRequest) {
        this.productId = productId;
        this.view = relatedVideoListRequest;
    }

    /**
     * 商品相关视频
     */
    public void loadRelatedVideos() {
        RelatedVideoRequest request = new RelatedVideoRequest();
        request.id = productId;
        // The type is the fixed text "1" for every request made here.
        request.type = "1";
        final RequestParams params = new RequestParams(request);
        // Each call replaces videoSubscription, so cancelRequest can stop only the latest load.
        videoSubscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class).getProductRelatedVideoList(VideoUrl.PRODUCT_RELATED_VIDEO_LIST, params)).subscribe(new BaseSubscriber<BaseResponse<List<VideoInfo>>>(VideoUrl.PRODUCT_RELATED_VIDEO_LIST, params) {
            @Override
            public void onSuccess(BaseResponse<List<VideoInfo>> response) {
                // response.data is passed on unchecked, so the view gets whatever list the server
                // returned.
                view.onGetVideo(response.data);
            }

            @Override
            public void onFailure(String error, String message) {
                view.onError();
            }

            @Override
            public void onFinish() {
                // onFinish also reports onError, so the view's onError must cope with being called
                // even when no failure happened.
                view.onError();
            }
        });
    }

    /**
     * Nothing is set up on start; requests begin only when loadRelatedVideos is called.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(videoSubscription);
    }
}
