/*
 * Loads one brand's summary for its home screen: loadBrandHome sends the brand id, receives a
 * single BrandSummaryBean on the main thread and passes it to the view. As in the brand center
 * presenter, no showLoading call is made here, and cancelRequest stops only the latest stored
 * subscription.
 */
package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandHomePresenter implements PresenterLifecycle {

    private Subscription subscription;
    private BrandSummaryView view;

    public BrandHomePresenter(BrandSummaryView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    public void loadBrandHome(String brandId) {

        BaseRequest request = new BaseRequest();

        Map params = new RequestParams(request);
        // brandId goes under the key brandId with no empty check, unlike the category presenters
        // which use id and skip empty values, so even a null or empty id is passed to put.
        params.put("brandId", brandId);

        String api = BrandUrl.BRAND_HOME;

        subscription = RetrofitManager.create2(BrandService.class).reqBrandHome(api, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<BrandSummaryBean>>(api, params) {
                    @Override
                    public void onSuccess(BaseResponse<BrandSummaryBean> body) {
                        // Loading is hidden first; a null bean then leaves the screen without a
                        // summary.
                        view.hideLoading();

                        BrandSummaryBean bean = body.data;

                        if (bean != null) {
                            view.showSummary(bean);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.error(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.networkError();
                    }
                });

    }


    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
