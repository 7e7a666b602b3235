/*
 * Loads live data for a set of home components and returns it to the view together with the
 * component ids that were requested. loadLive joins the ids into one comma-separated parameter and
 * adds the optional version and type set earlier through the setters. It then sends a single
 * request. Each of the three callbacks (success, failure and finish) calls onGetLive with the
 * stored id list, passing null components when there is no data.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeComponentList;
import com.teldabex.cn.android.module.main.model.IGetHomeLive;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HomeLivePresenter implements PresenterLifecycle {

    private Subscription subscription;
    private IGetHomeLive view;
    /**
     * Holds the ids of the latest loadLive. The callbacks read it when they run, not when the
     * request is made.
     */
    private List<String> componentIds = new ArrayList<>();

    private String version;

    private String type;

    public HomeLivePresenter(IGetHomeLive view) {
        this.view = view;
    }

    public void loadLive(ArrayList<String> componentIds) {
        // A null or empty list returns before the cancel below, so any request already in flight
        // keeps running and its ids stay unchanged.
        if (componentIds == null || componentIds.isEmpty()) {
            return;
        }
        SubscriptionUtils.unsubscribeQuietly(subscription);
        // Copies the ids into the presenter's own list, so later changes to the caller's list do
        // not affect the ids passed back. A newer loadLive replaces them, and the older request
        // is cancelled first.
        this.componentIds.clear();
        this.componentIds.addAll(componentIds);
        // Joins the ids with commas and no trailing comma. For example, ["a","b","c"] becomes
        // "a,b,c", and a single id "a" stays "a".
        StringBuilder sb = new StringBuilder();
        int size = this.componentIds.size();
        for (int i = 0; i < size; i++) {
            sb.append(this.componentIds.get(i));
            if (i != size - 1) {
                sb.append(",");
            }
        }
        BaseRequest request = new BaseRequest();
        RequestParams params = new RequestParams(request);
        params.put("component_ids", sb.toString());

        // Only "page" and "channel" add a version parameter. Any other value, or an empty one,
        // sends none.
        if(!TextUtils.isEmpty(version)){
            switch (version){
                case "page":
                    params.put("version","page");
                    break;
                case "channel":
                    params.put("version","channel");
                    break;
            }
        }

        // Unlike FlashSalesPresenter and TodaySpecialPresenter, type is sent whatever the version
        // is, including when no version is set.
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }

        String liveUrl = ApiUrls.liveUrl;

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getHomeLiveInfo(liveUrl, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeComponentList<HomeLiveComponentData>>>(liveUrl, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeComponentList<HomeLiveComponentData>> response) {
                        if (response.data != null) {
                            // The id list given to the view is this presenter's own field, not a
                            // copy. A later loadLive clears and refills the same list the view
                            // received.
                            view.onGetLive(response.data.components, HomeLivePresenter.this.componentIds);
                        } else {
                            view.onGetLive(null, HomeLivePresenter.this.componentIds);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure and finish both report null components, so the view handles
                        // every non-success outcome through the same onGetLive call.
                        view.onGetLive(null, HomeLivePresenter.this.componentIds);
                    }

                    @Override
                    public void onFinish() {
                        view.onGetLive(null, HomeLivePresenter.this.componentIds);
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

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
