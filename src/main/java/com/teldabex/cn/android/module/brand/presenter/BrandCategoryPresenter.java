/*
 * Loads the category list of one brand for a view: loadCategories shows the loading state, posts
 * the optional brand id to the category endpoint and hands the parsed list back through view
 * callbacks on the main thread. The one subscription field holds the latest request, so
 * cancelRequest stops only that one, and a second load replaces the stored reference.
 */
package com.teldabex.cn.android.module.brand.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandCategoryPresenter implements PresenterLifecycle {


    private BrandCategoryView view;
    private Subscription subscription;

    public BrandCategoryPresenter(BrandCategoryView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * With a null or empty brandId the id key is left out, so the request carries only what
     * RequestParams builds from the BaseRequest.
     */
    public void loadCategories(String brandId) {
        view.showLoading();

        BaseRequest request = new BaseRequest();
        Map params = new RequestParams(request);

        if (!TextUtils.isEmpty(brandId)) {
            params.put("id", brandId);
        }

        String api = BrandUrl.BRAND_CATEGORY;

        // observeOn moves every callback onto the main thread, where the view may be touched; api
        // and params also go to BaseSubscriber.
        subscription = RetrofitManager.create2(BrandService.class).reqBrandCategory(api, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<BrandCategoryBean>>>(api, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<BrandCategoryBean>> body) {
                        // Loading is hidden before the data check, so a null or empty list leaves
                        // the screen with neither a spinner nor categories.
                        view.hideLoading();

                        List<BrandCategoryBean> list = body.data;

                        if (list != null && list.size() > 0) {
                            view.showCategories(list);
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
