/*
 * Loads the list of home topics and passes it to the view's onGetTopic. The request carries only
 * the fields of a fresh BaseRequest. cancelRequest unsubscribes the Subscription that loadTopics
 * last stored. Failure and the finish callback are empty, so the view receives nothing when the
 * request does not succeed.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeTopic;
import com.teldabex.cn.android.module.main.model.IGetHomeTopic;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class HomeTopicPresenter implements PresenterLifecycle {

    IGetHomeTopic view;
    Subscription subscription;

    public HomeTopicPresenter(IGetHomeTopic view) {
        this.view = view;
    }

    public void loadTopics() {
        BaseRequest request = new BaseRequest();
        RequestParams params = new RequestParams(request);

        // A second loadTopics replaces the stored subscription, and only that newest request can
        // then be cancelled.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomeTopic(MainUrl.VIEW_TOPIC, params))
                .subscribe(new BaseSubscriber<BaseResponse<List<HomeTopic>>>(MainUrl.VIEW_TOPIC,params) {
                    @Override
                    public void onSuccess(BaseResponse<List<HomeTopic>> response) {
                        // The topic list is passed straight through without a null check.
                        view.onGetTopic(response.data);
                    }

                    // No error is forwarded, so the view has to cope with never getting an
                    // onGetTopic call.
                    @Override
                    public void onFailure(String code, String msg) {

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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
