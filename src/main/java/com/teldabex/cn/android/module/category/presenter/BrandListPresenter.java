/*
 * Fetches the full brand list for a BrandListView. loadBrands shows loading, posts an empty base
 * request to the brand-list URL and handles the result on the main thread. Each outcome hides
 * loading and then hands the view the brand data, an error code and message, or a network error.
 * The live subscription is kept so cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 品牌页面presenter
 */
public class BrandListPresenter implements PresenterLifecycle {

    /**
     * Set once in the constructor; every callback reports to it.
     */
    BrandListView view;
    private Subscription subscription;

    public BrandListPresenter(BrandListView view) {
        this.view = view;
    }

    public void loadBrands(){
        view.showLoading();
        BaseRequest data = new BaseRequest();
        RequestParams params = new RequestParams(data);
        // Each call replaces the stored subscription, so cancelRequest can stop only the latest
        // request.
        subscription = RetrofitManager
                .create2(CategoryService.class)
                .getAllBrand(CategoryUrl.ATTRIBUTE_BRANDLIST,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<BrandListResponse>>(CategoryUrl.ATTRIBUTE_BRANDLIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<BrandListResponse> response) {
                        view.hideLoading();
                        view.showBrands(response.data);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        view.error(errorCode,errorMsg);
                    }

                    // onFinish also hides loading, but it reports networkError instead of data or
                    // an error code.
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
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
}
