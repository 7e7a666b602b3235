/*
 * Loads the review rules. loadReviewRule shows loading, posts a fresh BaseRequest to the rule
 * endpoint, passes the response stream through ResponseErrorHandler.handleResponse and reports to
 * ReviewRuleView. Each callback hides loading first. Success forwards code, message and rule data;
 * failure forwards only the error code. The last subscription is kept so that cancelRequest can
 * drop it.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.comment.model.CommentService;
import com.teldabex.cn.android.module.comment.model.response.ReviewRuleBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class ReviewRulePresenter implements PresenterLifecycle {
    ReviewRuleView view;
    private Subscription subscription;

    public ReviewRulePresenter(ReviewRuleView view) {
        this.view = view;
    }

    public void loadReviewRule() {
        view.showLoading();
        // No rule-specific fields are set; the body is just a new BaseRequest.
        RequestParams requestParams = new RequestParams(new BaseRequest());
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(CommentService.class).getReviewRule(OrderUrl.REVIEW_RULE,requestParams))
                .subscribe(new BaseSubscriber<BaseResponse<ReviewRuleBean>>(OrderUrl.REVIEW_RULE,requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<ReviewRuleBean> response) {
                        view.hideLoading();
                        view.showReviewRule(response.code,response.msg,response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Only the code reaches the view, and the server's message is dropped
                        // here.
                        view.showRuleError(code);
                    }

                    @Override
                    public void onFinish() {
                        // Here onFinish only hides loading and reports no network error, unlike
                        // the save and upload presenters.
                        view.hideLoading();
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
