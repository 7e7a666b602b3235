/*
 * Submits a product review. saveComment2 shows loading, fills a SaveCommentRequest with user,
 * product, order, star rating, text and images, signs it with an MD5 auth key and posts it through
 * CommentService. Results arrive on the main thread, and each callback hides loading before
 * reporting success, a server error or a network error to SaveCommentView. The latest subscription
 * is kept so that cancelRequest can drop it.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.comment.model.CommentService;
import com.teldabex.cn.android.module.comment.model.request.SaveCommentRequest;
import com.teldabex.cn.android.module.comment.model.response.CommentSaveResponse;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentSavePresenter implements PresenterLifecycle {
    SaveCommentView view;
    /**
     * Holds only the most recent request. Calling saveComment2 again replaces it, so cancelRequest
     * then reaches only the newest one.
     */
    private Subscription subscription;

    public CommentSavePresenter(SaveCommentView view) {
        this.view = view;
    }

    public void saveComment2(String userId,
                             int productId,
                             String orderId, String rating
            , String content, String images) {
        view.showLoading();
        SaveCommentRequest requestBean = new SaveCommentRequest();
        requestBean.userId = userId;
        requestBean.productId = productId;
        requestBean.orderId = orderId;
        requestBean.star = rating;
        requestBean.comment = content;
        requestBean.commentThumb = images;
        String headText = "AUTH_SALT_PLACEHOLDER";
        // The key is the MD5 hex of a plain string concatenation, and the int productId joins as
        // decimal digits. For example, userId "u1", productId 42 and orderId "o9" hash "u142o9"
        // followed by the fixed string.
        requestBean.authKey = StringUtils.md5Hex(userId + productId + orderId + headText);
        RequestParams requestParams = new RequestParams(requestBean);
        // Observing on the main thread lets the callbacks below update the view directly.
        subscription = RetrofitManager.create2(CommentService.class).saveComment(OrderUrl.REVIEW_ADD,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CommentSaveResponse>(OrderUrl.REVIEW_ADD,requestParams) {
                    @Override
                    public void onSuccess(CommentSaveResponse data) {
                        view.hideLoading();
                        view.showSaveSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.showSaveError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
