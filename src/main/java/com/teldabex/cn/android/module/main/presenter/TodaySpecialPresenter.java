/*
 * Loads today's special components for a list of component ids and returns them to the view
 * together with those ids. A caller sets preview, version and type before loadTodaySpecial. The
 * load cancels the previous request, joins the ids into one parameter, adds version and type, and
 * picks the normal or preview endpoint. Success, failure and finish each call onGetTodaySpecial
 * with the stored ids. Components are null when data is missing or the request did not succeed.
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
import com.teldabex.cn.android.module.main.model.IGetTodaySpecial;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TodaySpecialPresenter implements PresenterLifecycle {

    private Subscription subscription;
    private IGetTodaySpecial view;
    /**
     * The same list instance is refilled on every load and handed to the view in every callback.
     */
    private List<String> componentIds = new ArrayList<>();

    private boolean preview;

    private String version;

    private String type;

    public TodaySpecialPresenter(IGetTodaySpecial view) {
        this.view = view;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void loadTodaySpecial(List<String> componentIds) {
        // Returns before cancelling anything, so a null or empty list leaves the earlier request
        // and its ids untouched.
        if (componentIds == null || componentIds.isEmpty()) {
            return;
        }
        // Cancelling before the ids are cleared stops the old request's callbacks from reporting
        // the new ids.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        this.componentIds.clear();
        this.componentIds.addAll(componentIds);
        // For example, ["7","9"] is joined as "7,9", and a single id gets no comma.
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

        // type is sent only with the "channel" version. With version "page" and type "x", only
        // version=page is sent, and with no version neither parameter is sent.
        if(!TextUtils.isEmpty(version)){
            switch (version){
                case "page":
                    params.put("version","page");
                    break;
                case "channel":
                    params.put("version","channel");
                    if(!TextUtils.isEmpty(type)){
                        params.put("type",type);
                    }
                    break;
            }
        }

        String url;
        // preview selects the "view/prediscount" path under ApiUrls.apiAddress. Otherwise the
        // fixed MainUrl constant is used.
        if (preview) {
            url = ApiUrls.apiAddress + "view/prediscount";
        } else {
            url = MainUrl.VIEW_DISCOUNT;
        }

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getTodaySpecial(url, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeComponentList<TodaySpecialComponentData>>>(url, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeComponentList<TodaySpecialComponentData>> response) {
                        if (response.data != null) {
                            // The ids passed are the presenter's field, so a later load changes
                            // the list the view already holds.
                            view.onGetTodaySpecial(response.data.components, TodaySpecialPresenter.this.componentIds);
                        } else {
                            view.onGetTodaySpecial(null, TodaySpecialPresenter.this.componentIds);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure and finish report null components, so the view tells outcomes
                        // apart only by whether components is null.
                        view.onGetTodaySpecial(null, TodaySpecialPresenter.this.componentIds);
                    }

                    @Override
                    public void onFinish() {
                        view.onGetTodaySpecial(null, TodaySpecialPresenter.this.componentIds);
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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }
}
