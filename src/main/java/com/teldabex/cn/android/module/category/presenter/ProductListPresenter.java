/*
 * Pages through the products that match one attribute code and value, the pair being set at
 * construction. Each loadProducts call builds a request from the given page index and sort, the
 * fixed page size and the stored pair. On the main thread it then gives the view loading state,
 * the product page, a coded error through showError, or a network error. cancelRequest stops only
 * the most recent request.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.request.ProductListRequest;
import com.teldabex.cn.android.module.category.model.response.ProductListResponse;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 分类&搜索结果页面presenter
 */
public class ProductListPresenter implements PresenterLifecycle {

    private Subscription subscription;
    private ProductListView view;

    /**
     * Sent unchanged as pageSize on every request, whichever page index is asked for.
     */
    public static final int PAGE_SIZE = 15;

    /**
     * Public and mutable, so changing them between calls changes the filter of the next
     * loadProducts request without a new presenter.
     */
    public String attributeCode, attributeValue;

    public ProductListPresenter(ProductListView view, String attributeCode, String attributeValue) {
        this.view = view;
        this.attributeCode = attributeCode;
        this.attributeValue = attributeValue;
    }

    @Override
    public void onStart() {
    }

    /**
     * pageIndex and sort pass through unchanged; the presenter keeps no page counter, so the
     * caller decides which page to ask for next.
     */
    public void loadProducts(int pageIndex,String sort){
        view.showLoading();
        ProductListRequest request = new ProductListRequest();
        request.pageIndex = pageIndex;
        request.pageSize = PAGE_SIZE;
        request.attributeCode = attributeCode;
        request.attributeValue = attributeValue;
        request.sort = sort;

        RequestParams params = new RequestParams(request);
        // Overwritten on every call, so cancelRequest acts only on the latest page request.
        subscription = RetrofitManager
                .create2(CategoryService.class)
                .getProductList(CategoryUrl.ATTRIBUTE_PRODUCTLIST,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<ProductListResponse>>(CategoryUrl.ATTRIBUTE_PRODUCTLIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<ProductListResponse> response) {
                        view.hideLoading();
                        view.showProducts(response.data);
                    }

                    // Failures go to showError rather than the error method that the brand,
                    // category and effect presenters call.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorCode,errorMsg);

                    }

                    // onFinish hides loading as well and then reports a network error.
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }


    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
