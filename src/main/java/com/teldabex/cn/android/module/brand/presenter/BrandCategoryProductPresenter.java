/*
 * Loads the products under one category component of a brand: loadCategoryProducts shows loading,
 * sends whichever of the brand and component ids are present, and returns the single result bean
 * to the view on the main thread together with the component id it asked for. cancelRequest stops
 * only the latest stored subscription.
 */
package com.teldabex.cn.android.module.brand.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandCategoryProductPresenter implements PresenterLifecycle{

    private BrandCategroyProductView view;
    private Subscription subscription;

    public BrandCategoryProductPresenter(BrandCategroyProductView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * componentId is final because the anonymous subscriber reads it later and hands it back in
     * showCategoryProducts, so the result arrives paired with the id that requested it.
     */
    public void loadCategoryProducts(String brandId, final String componentId) {

        view.showLoading();

        BaseRequest request = new BaseRequest();
        Map params = new RequestParams(request);

        // Each id is sent only when non-empty; for brandId "12" and a null componentId the map
        // gains id=12 and no component_id key.
        if (!TextUtils.isEmpty(brandId)) {
            params.put("id", brandId);
        }

        if (!TextUtils.isEmpty(componentId)) {
            params.put("component_id", componentId);
        }

        String api = BrandUrl.BRAND_CATEGROYPRODUCT;

        subscription = RetrofitManager.create2(BrandService.class).reqBrandCategroyProduct(api, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<BrandCategroyProductBean>>(api, params) {
                    @Override
                    public void onSuccess(BaseResponse<BrandCategroyProductBean> body) {
                        // A null bean still hides loading but shows nothing.
                        view.hideLoading();

                        BrandCategroyProductBean bean = body.data;

                        if (bean != null) {
                            view.showCategoryProducts(bean, componentId);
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
