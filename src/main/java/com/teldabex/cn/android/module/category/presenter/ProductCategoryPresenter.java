/*
 * Fetches the full category list and hands it to a ProductCategoryView. reqAllCategory shows the
 * loading indicator and sends an empty base request through the Retrofit CategoryService. On the
 * main thread it hides the indicator and then calls the view's success, error or networkError
 * method. detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * desc:类目的presenter层
 */
public class ProductCategoryPresenter implements IPresenter {
    ProductCategoryView productCategoryView;
    /**
     * Subscription of the latest reqAllCategory call, kept so detachView can cancel it.
     */
    private Subscription subscription;

    public ProductCategoryPresenter(ProductCategoryView productCategoryView) {
        this.productCategoryView = productCategoryView;
    }

    public void reqAllCategory() {
        productCategoryView.showLoading();
        // An empty BaseRequest is sent, so the category list takes no filter or paging from this
        // class.
        Map<String, String> map = new RequestParams(new BaseRequest());
        Observable<BaseResponse<List<CategoryBean>>> observable = RetrofitApi.createHttpApi(CategoryService.class).getAllCategory(CategoryUrl.ATTRIBUTE_CATEGORYLIST, map);
        // Callbacks are moved to the Android main thread because each one updates the view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CategoryBean>> result) {
                        productCategoryView.hideLoading();
                        // result.data is passed on as the list of CategoryBean without changes.
                        productCategoryView.loadCategoryListSuccess(result.data);
                    }

                    @Override
                    public void onFailed(String returnCode, String errorMessage) {
                        productCategoryView.hideLoading();
                        productCategoryView.error(returnCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        productCategoryView.hideLoading();
                        productCategoryView.networkError();
                    }
                });
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        // Cancels the latest category request so no callback reaches a detached view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
