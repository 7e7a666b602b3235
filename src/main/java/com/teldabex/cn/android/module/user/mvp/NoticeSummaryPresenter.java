/*
 * Fetches the notice summaries for the message index and passes them to NoticeSummaryView on the
 * main thread. loadNoticeSummary shows no loading indicator, and its success and server-error
 * callbacks do not touch the indicator. Only a network failure calls hideLoading, before
 * networkError. A null list is skipped. cancelRequest stops the pending call.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.NoticeApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NoticeSummaryPresenter implements PresenterLifecycle {

    private Subscription subscription;
    private NoticeSummaryView view;

    public NoticeSummaryPresenter(NoticeSummaryView view) {
        this.view = view;
    }

    public void loadNoticeSummary() {
        // Carries only the base fields; no paging is sent.
        BaseRequest needIndex = new BaseRequest();
        RequestParams params = new RequestParams(needIndex);

        subscription = RetrofitManager.create2(NoticeApi.class).getNoticeSummaries(UserUrl.MESSAGE_INDEX, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<NoticeSummaryBean>>>(UserUrl.MESSAGE_INDEX, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<NoticeSummaryBean>> response) {

                        // A null summary list is skipped; an empty list is still shown.
                        if (response.data != null) {
                            view.showNoticeSummaries(response.data);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A server error goes straight to the view with no loading state to clear.
                        view.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        // This is the only callback in this presenter that calls hideLoading.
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
        // Unsubscribes the pending summary request.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
