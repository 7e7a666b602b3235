/*
 * Loads a product's comments page by page and posts a comment for an order through a
 * Retrofit-created CommentService, delivering each outcome to an IComment view on the Android main
 * thread. Both requests fill a request object, turn it into a string map via RequestParams, and
 * subscribe with a ResponseObserver whose success, failure and network-error callbacks each map to
 * view methods. The two requests share one subscription field, which detachView cancels, so only
 * the latest request is cancelled on detach. attachView does nothing.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.comment.model.CommentService;
import com.teldabex.cn.android.module.comment.model.request.CommentListRequest;
import com.teldabex.cn.android.module.comment.model.request.SendCommentRequest;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.comment.model.response.CommentListResponse;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentListPresenter implements IPresenter {

    IComment mIComment;

    /**
     * Holds only the most recent request's subscription; each new request overwrites it without
     * unsubscribing the earlier one.
     */
    private Subscription subComment;


    public CommentListPresenter(IComment comment) {
        mIComment = comment;
    }


    /**
     * pageIndex is an int while pageSize is a String; both are copied into the request unchanged.
     */
    public void reqCommentList(String productId, int pageIndex, String pageSize) {
        CommentListRequest request = new CommentListRequest();
        request.productId = productId;
        request.pageIndex = pageIndex;
        request.pageSize = pageSize;

        // RequestParams is itself the Map<String, String> built from the request object and handed
        // to the service call.
        Map<String, String> map = new RequestParams(request);

        CommentService commentService = RetrofitApi.createHttpApi(CommentService.class);

        Observable<CommentListResponse<CommentList<CommentBean>>> commentObservable = commentService.getCommentList(map);
        // Only the delivery thread is chosen here; the thread the request runs on is left to the
        // observable the service returns.
        subComment = commentObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CommentListResponse<CommentList<CommentBean>>>() {
                    @Override
                    public void onSuccess(CommentListResponse<CommentList<CommentBean>> commentResponse) {
                        // A page with no items goes to emptyData instead of loadCommentList; data
                        // must be non-null at this point.
                        if (commentResponse.data.size() > 0) {
                            // total, code and msg are forwarded unchanged alongside the list.
                            mIComment.loadCommentList(commentResponse.data, commentResponse.total, commentResponse.code, commentResponse.msg);
                        } else {

                            mIComment.emptyData();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The failure code and message from ResponseObserver go straight to the
                        // view without mapping.
                        mIComment.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        mIComment.networkError();
                    }

                });
    }
    /**
     * 发送评论
     */
    public void reqSendComment(String orderId,String comment){

        // Loading is shown before the request starts; the success, failure and network-error paths
        // hide it again.
        mIComment.showLoading();

        SendCommentRequest request = new SendCommentRequest();
        request.orderId = orderId;
        request.comment = comment;
        Map<String, String> map = new RequestParams(request);

        CommentService addressService = RetrofitApi.createHttpApi(CommentService.class);

        Observable<BaseResponse<String>> sendCommentObservable = addressService.sendComment(map);
        // Reuses subComment, so sending while a list load is still running replaces that load's
        // subscription in the field.
        subComment = sendCommentObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> sendCommentResponse) {
                        mIComment.hideLoading();
                        // Loading is hidden before the result is handed to the view.
                        mIComment.loadSendComment(sendCommentResponse.data, sendCommentResponse.code, sendCommentResponse.msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mIComment.hideLoading();
                        mIComment.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        mIComment.hideLoading();
                        mIComment.networkError();
                    }
                });

    }



    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels only the subscription currently held; if no request was made, subComment is
        // still null here.
        SubscriptionUtils.unsubscribeQuietly(subComment);
    }
}
