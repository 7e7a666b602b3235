/*
 * Fetches HomeGrouponComponentData for a list of component ids and reports it, with those ids, to
 * an IGetHomeGrouponBuy view. Callers set type, version and preview before calling loadGrouponBuy,
 * which reads them into the request and picks either the preview or the normal endpoint. The ids
 * are kept in a field that every callback passes along, and cancelRequest stops the stored
 * subscription.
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
import com.teldabex.cn.android.module.main.model.IGetHomeGrouponBuy;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GrouponBuyPresenter implements PresenterLifecycle {

    private IGetHomeGrouponBuy view;
    /**
     * The same list object is passed to every callback, so a newer load that clears it also
     * changes the list an earlier callback handed over.
     */
    private List<String> componentIds = new ArrayList<>();
    private String version;
    private String type;
    private Subscription subscription;
    private boolean preview; // 是否为预览

    public GrouponBuyPresenter(IGetHomeGrouponBuy view) {
        this.view = view;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void loadGrouponBuy(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The earlier request is not cancelled first, so if it is still running, its callbacks
        // report with the ids refilled here.
        componentIds.clear();
        componentIds.addAll(ids);

        // Comma-joins the ids: ["7", "8"] becomes "7,8", and a single id gets no comma.
        StringBuilder builder = new StringBuilder();
        int size = componentIds.size();
        for (int i = 0; i < size; i++) {
            builder.append(componentIds.get(i));
            if (i != size - 1) {
                builder.append(",");
            }
        }

        RequestParams params = new RequestParams(new BaseRequest());
        params.put("component_ids", builder.toString());

        // Here the type field picks the version key, and only in the channel case is the version
        // field sent under the type key. So type "channel" with version "x" sends version=channel
        // and type=x, while page sends just version=page.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "channel":
                    params.put("version", "channel");

                    if (!TextUtils.isEmpty(version)) {
                        params.put("type", version);
                    }

                    break;
                case "page":
                    params.put("version", "page");
                    break;
            }
        }

        // preview switches to the preview groupon path under the API address; otherwise the normal
        // groupon URL is used.
        String url = preview ? ApiUrls.apiAddress + "view/pregroupon" : MainUrl.VIEW_GROUPON;

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getGrouponBuy(url, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeComponentList<HomeGrouponComponentData>>>(url, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeComponentList<HomeGrouponComponentData>> response) {
                        if (response.data != null) {
                            view.onGetGrouponBuy(response.data.components, componentIds);
                        } else {
                            view.onGetGrouponBuy(null, componentIds);
                        }
                    }

                    // An error reaches the view only as null components for the stored ids.
                    @Override
                    public void onFailure(String errorNo, String errorMsg) {
                        view.onGetGrouponBuy(null, componentIds);
                    }

                    @Override
                    public void onFinish() {
                        view.onGetGrouponBuy(null, componentIds);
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
        this.version =version;
    }
}
