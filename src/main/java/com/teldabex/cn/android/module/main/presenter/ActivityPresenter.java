/*
 * Fetches activity components for a list of component ids and hands the result, together with
 * those ids, to an IGetActivity view. Callers set version, type and preview first, then call
 * loadActivity, which reads those stored values into the request. Each load replaces the stored
 * ids and the held subscription, and cancelRequest stops whichever request is still running.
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
import com.teldabex.cn.android.module.main.model.IGetActivity;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ActivityPresenter implements PresenterLifecycle {

    private IGetActivity view;
    /**
     * The callbacks pass this same list object, so a later load that clears and refills it also
     * changes the list an earlier callback handed over.
     */
    private List<String> componentIds = new ArrayList<>();
    private String version;
    private String type;
    private Subscription subscription;
    /**
     * When true, loads go to the preview path under the API address instead of the normal activity
     * URL.
     */
    private boolean preview;

    public ActivityPresenter(IGetActivity view) {
        this.view = view;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void loadActivity(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The previous request is unsubscribed before componentIds is overwritten, so a pending
        // earlier response is dropped rather than reported with the new ids.
        SubscriptionUtils.unsubscribeQuietly(subscription);

        componentIds.clear();
        componentIds.addAll(ids);

        // Joins the ids with commas and no trailing separator: ["12", "34", "56"] becomes
        // "12,34,56", and a single id is sent unchanged.
        StringBuilder builder = new StringBuilder();
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            builder.append(ids.get(i));
            if (i != size - 1) {
                builder.append(",");
            }
        }

        RequestParams params = new RequestParams(new BaseRequest());
        params.put("component_ids", builder.toString());

        // Only the values channel and page are forwarded as version, and any other non-empty value
        // is dropped; type is sent whenever it is set.
        if (!TextUtils.isEmpty(version)) {
            switch (version) {
                case "channel":
                    params.put("version", "channel");
                    break;
                case "page":
                    params.put("version", "page");
                    break;
            }
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        String url = preview ? ApiUrls.apiAddress + "view/pregetCategory" : MainUrl.VIEW_ACTIVITY;
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getCategory(url, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeComponentList<ActivityComponentData>>>(url, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeComponentList<ActivityComponentData>> response) {
                        // A response with no data still calls the view with null components, so
                        // the view hears back about these ids either way.
                        if (response.data != null) {
                            view.onGetActivityInfo(response.data.components, componentIds);
                        }else {
                            view.onGetActivityInfo(null,componentIds);
                        }
                    }

                    @Override
                    public void onFailure(String errorNo, String errorMsg) {
                        // No error detail reaches the view; it only sees null components for the
                        // requested ids.
                        view.onGetActivityInfo(null, componentIds);
                    }

                    @Override
                    public void onFinish() {
                        // This path also passes null components, so the view's handler must accept
                        // null for these ids.
                        view.onGetActivityInfo(null, componentIds);
                    }
                });
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Cancels the request started by the most recent loadActivity.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
