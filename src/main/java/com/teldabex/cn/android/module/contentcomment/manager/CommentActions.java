/*
 * Lazily created singleton that posts comments and likes for content identified by a type and id,
 * and opens the comment list screen. Each send or like builds a request object and wraps it in
 * RequestParams. It calls ContentCommentService through RetrofitManager.create2, observes results
 * on the Android main thread and reports to an optional callback. The most recent send and like
 * subscriptions are stored so cancelSend and cancelLike can drop them. Each new call overwrites
 * the stored one, so only the latest of each kind can be cancelled. A successful like is also
 * posted on RxEventBus.
 */
package com.teldabex.cn.android.module.contentcomment.manager;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.model.CommonSuccessResponse;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentService;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentUrl;
import com.teldabex.cn.android.module.contentcomment.model.IGetLikeCallBack;
import com.teldabex.cn.android.module.contentcomment.model.ISendCommentCallBack;
import com.teldabex.cn.android.module.contentcomment.model.LikeRequest;
import com.teldabex.cn.android.module.contentcomment.model.SendCommentRequest;
import com.teldabex.cn.android.module.contentcomment.ui.activity.ContentCommentListActivity;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentActions {

    /**
     * Null until the first getInstance call; every later call returns this same object.
     */
    private static CommentActions instance;
    /**
     * Latest send request; replaced by each sendComment2 call that passes validation.
     */
    private Subscription sendSubscription;
    /**
     * Latest like request; replaced by each like2 call that passes validation.
     */
    private Subscription likeSubscription;

    private CommentActions() {
    }

    public static CommentActions getInstance() {
        if (instance == null) {
            instance = new CommentActions();
        }

        return instance;
    }

    public void openCommentList(Context context, int type, String id, String title) {
        ContentCommentListActivity.start(context, type, id, title);
    }

    /**
     * A type of 0 or an empty id returns silently with no callback. Whitespace-only content shows
     * a toast and also skips the callback. Content that passes is sent untrimmed, so " hi " goes
     * out with its spaces.
     */
    public void sendComment2(int type, String id, String content, final ISendCommentCallBack callback) {
        if (type == 0 || TextUtils.isEmpty(id)) {
            return;
        }
        if (content == null || TextUtils.isEmpty(content.trim())) {
            ToastUtil.show("请输入评论内容～");
            return;
        }
        SendCommentRequest request = new SendCommentRequest();
        request.type = type;
        request.id = id;
        request.content = content;
        final RequestParams requestParams = new RequestParams(request);
        Observable<CommonSuccessResponse> observable = RetrofitManager.create2(ContentCommentService.class)
                .sendComment(ContentCommentUrl.SEND_REVIEW, requestParams)
                .observeOn(AndroidSchedulers.mainThread());
        // The same RequestParams is given to the subscriber along with the URL, alongside the
        // request itself.
        sendSubscription = observable.subscribe(new BaseSubscriber<CommonSuccessResponse>(ContentCommentUrl
                .SEND_REVIEW, requestParams) {
            @Override
            public void onSuccess(CommonSuccessResponse response) {
                if (callback != null) {
                    // Only the string "1" counts as success. Any other value, including null,
                    // reports code "0" with the server's message.
                    if ("1".equals(response.success)) {
                        callback.onSendSuccess();
                    } else {
                        callback.onSendError("0", response.msg);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (callback != null) {
                    callback.onSendError(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * isLike is sent as given and echoed back to onLikeSuccess. It uses the same type and id guard
     * as sendComment2, but there is no content check.
     */
    public void like2(int type, String id, final int isLike, final IGetLikeCallBack callback) {
        if (type == 0 || TextUtils.isEmpty(id)) {
            return;
        }
        final LikeRequest request = new LikeRequest();
        request.type = type;
        request.id = id;
        request.isLike = isLike;
        final RequestParams requestParams = new RequestParams(request);
        Observable<CommonSuccessResponse> observable = RetrofitManager.create2(ContentCommentService.class)
                .like(ContentCommentUrl.LIKE, requestParams)
                .observeOn(AndroidSchedulers.mainThread());
        likeSubscription = observable.subscribe(new BaseSubscriber<CommonSuccessResponse>(ContentCommentUrl.LIKE,
                requestParams) {
            @Override
            public void onSuccess(CommonSuccessResponse response) {
                // The LikeRequest is posted on RxEventBus even when callback is null, so bus
                // subscribers receive type, id and isLike. A non-"1" result reports code "0" with
                // a fixed message, not the server's.
                if ("1".equals(response.success)) {
                    if (callback != null) {
                        callback.onLikeSuccess(isLike);
                    }
                    RxEventBus.getInstance().post(request);
                } else {
                    if (callback != null) {
                        callback.onLikeError("0", "操作失败!");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (callback != null) {
                    callback.onLikeError(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unsubscribing the latest send stops its callback from being delivered; earlier sends are not
     * affected.
     */
    public void cancelSend() {
        SubscriptionUtils.unsubscribeQuietly(sendSubscription);
    }

    /**
     * Same as cancelSend, for the latest like request.
     */
    public void cancelLike() {
        SubscriptionUtils.unsubscribeQuietly(likeSubscription);
    }
}
