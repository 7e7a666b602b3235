/*
 * Requests brand image-text data for a list of component ids through the brand service and reports
 * it, with those ids, to an IGetImageText view. Callers set version and id first, and
 * loadImageText reads them into the request. The ids stay in a field that every callback passes
 * along, and cancelRequest stops the stored subscription.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetImageText;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ImageTextPresenter implements PresenterLifecycle {

    private List<String> componentIds = new ArrayList<>();
    /**
     * Final, so the view stays fixed for the presenter's lifetime.
     */
    private final IGetImageText view;

    private Subscription subscription;
    private String version;
    private String id;

    public ImageTextPresenter(IGetImageText view) {
        this.view = view;
    }

    public void loadImageText(ArrayList<String> ids, int brandId) {
        // Null or empty ids return at once, so nothing is sent and the ids from the previous load
        // are left in place.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        componentIds.clear();
        componentIds.addAll(ids);

        // Comma-joins the ids; for example, ["3", "9"] gives "3,9".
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

        // Only channel and page pass through as version; any other value sends no version key.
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
        // The id key is added only when setId stored a non-empty value.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(BrandService.class)
                .reqBrandIntegration(BrandUrl.BRAND_IMAGETEXT, params))
                .subscribe(new BaseSubscriber<BaseResponse<BrandIntegrationHeadComponentData>>(BrandUrl.BRAND_IMAGETEXT, params) {

                    @Override
                    public void onSuccess(BaseResponse<BrandIntegrationHeadComponentData> response) {
                        // The data goes to the view unchanged, possibly null; failure and finish
                        // also pass null with the same ids.
                        view.onGetImageText(response.data, componentIds);
                    }

                    @Override
                    public void onFailure(String errorNo, String errorMsg) {
                        view.onGetImageText(null, componentIds);
                    }

                    @Override
                    public void onFinish() {
                        view.onGetImageText(null, componentIds);
                    }
                });
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Cancels the request from the latest loadImageText; a new load does not cancel earlier
        // ones.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
