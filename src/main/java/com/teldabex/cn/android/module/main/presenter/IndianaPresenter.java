/*
 * Requests the one-yuan purchase component data and reports it to the view along with the caller's
 * id. viewType and channelType are set beforehand through the setters and decide which extra
 * version and type parameters go into the request. Each result, success or failure, is reported
 * back with the same id, and failure gives null data.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetIndiana;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;

import rx.Subscription;

public class IndianaPresenter implements PresenterLifecycle {
    private ArrayList<String> items = new ArrayList<>();

    /**
     * Read at request time, so a setter call affects only loadIndiana calls made after it.
     */
    private String viewType;
    private String channelType;

    private final IGetIndiana view;

    private Subscription subscription;

    public IndianaPresenter(IGetIndiana view) {
        this.view = view;
    }

    public void loadIndiana(final String indianaId) {
        // Empty or null ids send nothing. The id is not put into the params; it is only handed
        // back to the view with the result.
        if (TextUtils.isEmpty(indianaId)) {
            return;
        }
        RequestParams params = new RequestParams(new BaseRequest());
        // The isEmpty check also keeps the switch away from null, which would throw a
        // NullPointerException.
        if (!TextUtils.isEmpty(viewType)) {
            // "channel" adds version=channel, plus type when channelType is non-empty. "page" adds
            // version=page. Any other value adds nothing.
            switch (viewType) {
                case "channel":
                    params.put("version", "channel");
                    if (!TextUtils.isEmpty(channelType)) {
                        params.put("type", channelType);
                    }
                    break;
                case "page":
                    params.put("version", "page");
                    break;
            }
        }

        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class).getIndianaInfo(MainUrl.VIEW_INDIANA, params)
        ).subscribe(new BaseSubscriber<BaseResponse<OneYuanIndianaComponentData>>(MainUrl.VIEW_INDIANA, params) {
            @Override
            public void onSuccess(BaseResponse<OneYuanIndianaComponentData> response) {
                view.onGetOneYuanIndianaInfo(response.data, indianaId);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure reports null data with the same id, so the view hears back either way.
                view.onGetOneYuanIndianaInfo(null, indianaId);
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
        // Drops only the latest loadIndiana subscription.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public void setViewType(final String viewType) {
        this.viewType = viewType;
    }

    public void setChannelType(final String channelType) {
        this.channelType = channelType;
    }
}
