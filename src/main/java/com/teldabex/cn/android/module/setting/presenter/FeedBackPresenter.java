/*
 * Sends a feedback comment to the server and reports the outcome to a FeedBackView. sendComment
 * shows loading and wraps a FeedBackRequest in RequestParams. It then posts them through
 * FeedBackService to the account add-comment URL, with results delivered on the main thread.
 * Success and failure both hide loading before notifying the view. The live subscription is kept
 * so that cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.setting.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.setting.model.FeedBackService;
import com.teldabex.cn.android.module.setting.model.request.FeedBackRequest;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedBackPresenter implements PresenterLifecycle {

    /**
     * Holds only the latest request; a second sendComment overwrites the reference, so
     * cancelRequest then stops just that latest one.
     */
    private Subscription subscription;

    FeedBackView view;

    public FeedBackPresenter(FeedBackView view) {
        this.view = view;
    }

    public void sendComment(String comment) {
        view.showLoading();
        FeedBackRequest request = new FeedBackRequest();
        request.comment = comment;
        final RequestParams params = new RequestParams(request);
        subscription = RetrofitManager.create2(FeedBackService.class)
                .addComment(UserUrl.ACCOUNT_ADDCOMMENT, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.ACCOUNT_ADDCOMMENT, params) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        view.onSendSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        view.error(errorCode, errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribing a pending send stops its callbacks from reaching the view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
