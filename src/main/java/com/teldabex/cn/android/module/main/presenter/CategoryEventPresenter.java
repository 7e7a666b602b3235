/*
 * Fetches the event list for a category and delivers it to the view. Its request body type is
 * shared with the event banner loader, and only the URL constant differs. loadEvents stores the
 * resulting subscription, and cancelRequest unsubscribes it. The failure and finish callbacks are
 * empty, so the view hears only about successful responses.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.CateEventRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

public class CategoryEventPresenter implements PresenterLifecycle {
    /**
     * Overwritten by every loadEvents call; it is null before the first call.
     */
    Subscription subscription;
    IGetMainEvent view;

    public CategoryEventPresenter(IGetMainEvent view) {
        this.view = view;
    }

    public void loadEvents(String categoryId) {
        CateEventRequest request = new CateEventRequest();
        request.categoryId = categoryId;
        RequestParams params = new RequestParams(request);
        // handleResponse wraps the service call, and the subscriber receives the same URL constant
        // and params.
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class)
                        .getCateEvent(MainUrl.CATEGORY_EVENTS, params))
        .subscribe(new BaseSubscriber<BaseResponse<List<MainEvent>>>(MainUrl.CATEGORY_EVENTS, params) {
            @Override
            public void onSuccess(BaseResponse<List<MainEvent>> data) {
                // data.data is delivered unchanged, and may be null or empty.
                view.onGetEvent(data.data);
            }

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
        // Reaches only the subscription stored by the latest loadEvents.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
