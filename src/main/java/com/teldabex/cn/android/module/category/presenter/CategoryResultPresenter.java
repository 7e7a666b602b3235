/*
 * Loads one page of products filtered by an attribute code and value, and passes the outcome to a
 * CategoryResultView. Each reqProductList call shows the loading indicator and builds the request
 * from the stored attribute pair plus the given page index and sort. It sends the request through
 * the Retrofit CategoryService, then routes the success, failure or network-error callback to the
 * view on the main thread, hiding the indicator first in each case. detachView cancels the stored
 * subscription.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.request.ProductListRequest;
import com.teldabex.cn.android.module.category.model.response.ProductListResponse;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * desc:产品列表的presenter层
 */
public class CategoryResultPresenter implements IPresenter {
    private CategoryResultView categoryResultView;
    /**
     * Holds the subscription of the most recent request only, which is the one detachView cancels.
     */
    private Subscription subscription;
    /**
     * Fixed page size sent with every product list request.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Public, so callers may change the filter between requests; the next reqProductList uses the
     * current values.
     */
    public String attributeCode;
    public String attributeValue;

    public CategoryResultPresenter(CategoryResultView categoryResultView, String attributeCode, String attributeValue) {
        this.categoryResultView = categoryResultView;
        this.attributeCode = attributeCode;
        this.attributeValue = attributeValue;
    }

    /**
     * pageIndex and sort are passed on without any check here.
     */
    public void reqProductList(int pageIndex,String sort) {
        categoryResultView.showLoading();
        ProductListRequest request = new ProductListRequest();
        request.pageIndex = pageIndex;
        request.pageSize = PAGE_SIZE;
        request.attributeCode = attributeCode;
        request.attributeValue = attributeValue;
        request.sort = sort;
        // The request object is wrapped into the Map<String, String> that getProductList takes.
        Map<String, String> map = new RequestParams(request);
        Observable<BaseResponse<ProductListResponse>> observable = RetrofitApi.createHttpApi(CategoryService.class).getProductList(CategoryUrl.ATTRIBUTE_PRODUCTLIST, map);
        // observeOn moves the callbacks to the Android main thread so they can touch the view; the
        // thread the request itself runs on is not chosen here.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<ProductListResponse>>() {
                   @Override
                   public void onSuccess(BaseResponse<ProductListResponse> result) {
                       categoryResultView.hideLoading();
                       categoryResultView.loadProductListSuccess(result.data);
                   }
                   @Override
                   public void onFailed(String returnCode, String errorMessage) {
                       categoryResultView.hideLoading();
                       // The server's return code and message go to the view unchanged.
                       categoryResultView.loadProductListFailure(returnCode, errorMessage);
                   }
                   @Override
                   public void onNetworkError() {
                       categoryResultView.hideLoading();
                       categoryResultView.networkError();
                   }
        });
    }

    @Override
    public void attachView() {}

    @Override
    public void detachView() {
        // Stops the stored request so its callbacks no longer reach a view that is going away.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
