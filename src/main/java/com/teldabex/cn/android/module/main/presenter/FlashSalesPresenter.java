/*
 * Requests the flash-sales product list and passes the result or error back to the view. A caller
 * may set version and saleType first. loadFlashSales reads them only while it builds the request,
 * so the setters must run before the load to take effect. The single Subscription field holds the
 * most recent request, and that is the one cancelRequest unsubscribes.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeSalesBean;
import com.teldabex.cn.android.module.main.model.IGetHomePageFlashSalesView;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class FlashSalesPresenter implements PresenterLifecycle {
    private IGetHomePageFlashSalesView view;
    private Subscription subscription;
    /**
     * Public and also written by setSaleType. It is sent as the "type" parameter only when version
     * is "channel".
     */
    public String saleType;

    private String version;

    public FlashSalesPresenter(IGetHomePageFlashSalesView view) {
        this.view = view;
    }

    /**
     * The type argument is never sent to the server. It is handed back unchanged, together with
     * the data, to onFlashSuccess.
     */
    public void loadFlashSales(final String type) {
        BaseRequest baseRequest = new BaseRequest();
        RequestParams mButterflyRequestParams = new RequestParams(baseRequest);
        // A null or empty version, or any value other than "page" or "channel", adds no version
        // parameter. For example, version "channel" with saleType "x" sends version=channel and
        // type=x, while version "page" sends only version=page and ignores saleType.
        if(!TextUtils.isEmpty(version)){
            switch (version){
                case "page":
                    mButterflyRequestParams.put("version","page");
                    break;
                case "channel":
                    mButterflyRequestParams.put("version","channel");
                    if(!TextUtils.isEmpty(saleType)){
                        mButterflyRequestParams.put("type",saleType);
                    }
                    break;
            }
        }
        final String url = MainUrl.VIEW_FLASH_SALES;
        // Each call overwrites subscription without unsubscribing the earlier one, so
        // cancelRequest can only cancel the latest request.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getFlashSalesProductList(url, mButterflyRequestParams))
                .subscribe(new BaseSubscriber<BaseResponse<HomeSalesBean>>(url, mButterflyRequestParams) {
                    @Override
                    public void onSuccess(BaseResponse<HomeSalesBean> response) {
                        view.onFlashSuccess(response.data,type);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.onError(code,msg);
                    }

                    @Override
                    public void onFinish() {
                        // The finish callback is reported to the view as onNetError, separately
                        // from onFailure.
                        view.onNetError();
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

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
