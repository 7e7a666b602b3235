/*
 * Loads the top comments for one type and id and passes the payload to an IGetCommentList
 * listener. Each loadTopComments call builds a TopCommentListRequest and sends it to
 * TOP_REVIEW_LIST through RetrofitManager.create2. Results are observed on the main thread. Of the
 * PresenterLifecycle methods, onStart does nothing and cancelRequest unsubscribes the request
 * stored last. The type, id and listener are fixed at construction.
 */
package com.teldabex.cn.android.module.contentcomment.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentResponse;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentService;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentUrl;
import com.teldabex.cn.android.module.contentcomment.model.IGetCommentList;
import com.teldabex.cn.android.module.contentcomment.model.TopCommentListRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TopCommentPresenter implements PresenterLifecycle {

    private String type;
    private String id;
    private IGetCommentList listener;
    /**
     * Holds only the newest load; each loadTopComments call that passes the guard overwrites it.
     */
    private Subscription subscription;

    public TopCommentPresenter(String type, String id, IGetCommentList listener) {
        this.type = type;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    public void loadTopComments() {
        // An empty id or type returns without a request and without notifying the listener.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return;
        }
        TopCommentListRequest request = new TopCommentListRequest();
        request.type = type;
        request.id = id;
        final RequestParams requestParams = new RequestParams(request);
        Observable<BaseResponse<ContentCommentResponse>> observable =
                RetrofitManager.create2(ContentCommentService.class)
                        .topCommentList(ContentCommentUrl.TOP_REVIEW_LIST, requestParams)
                        .observeOn(AndroidSchedulers.mainThread());
        // Both the URL and the params are handed to BaseSubscriber as well as to the request.
        subscription = observable.subscribe(new BaseSubscriber<BaseResponse<ContentCommentResponse>>(ContentCommentUrl
                .TOP_REVIEW_LIST, requestParams) {
            @Override
            public void onSuccess(BaseResponse<ContentCommentResponse> response) {
                if (listener != null) {
                    // response.data is forwarded without a check, so the listener gets whatever
                    // payload came back, possibly null.
                    listener.onGetCommentList(response.data);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (listener != null) {
                    // Server or network errors reach the listener with the code and message from
                    // BaseSubscriber.
                    listener.onError(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void cancelRequest() {
        // Drops only the latest load's subscription, after which its callbacks are no longer
        // delivered.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
