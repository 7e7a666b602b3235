/*
 * Fetches the full brand list and hands it to a ProductBrandView. reqAllBrand shows the loading
 * indicator and sends an empty base request through the Retrofit CategoryService. On the main
 * thread it hides the indicator and then calls the view's success, error or networkError method.
 * detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * desc:品牌的presenter层
 */
public class ProductBrandPresenter implements IPresenter {
    ProductBrandView productBrandView;
    /**
     * Subscription of the latest reqAllBrand call, kept so detachView can cancel it.
     */
    private Subscription subAllBrand;

    public ProductBrandPresenter(ProductBrandView productBrandView) {
        this.productBrandView = productBrandView;
    }

    public void reqAllBrand() {
        productBrandView.showLoading();
        // An empty BaseRequest is sent, so the brand list takes no filter or paging from this
        // class.
        Map<String, String> map = new RequestParams(new BaseRequest());
        Observable<BaseResponse<BrandListResponse>> observable = RetrofitApi.createHttpApi(CategoryService.class).getAllBrand(CategoryUrl.ATTRIBUTE_BRANDLIST, map);
        // Callbacks are moved to the Android main thread because each one updates the view.
        subAllBrand = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<BrandListResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<BrandListResponse> result) {
                        productBrandView.hideLoading();
                        productBrandView.loadAllBrandListSuccess(result.data);
                    }
                    @Override
                    public void onFailed(String returnCode, String errorMessage) {
                        productBrandView.hideLoading();
                        // Failures go to IBaseView's generic error method with the server's code
                        // and message.
                        productBrandView.error(returnCode, errorMessage);
                    }
                    @Override
                    public void onNetworkError() {
                        productBrandView.hideLoading();
                        productBrandView.networkError();
                    }
        });
    }

    @Override
    public void attachView() {}

    @Override
    public void detachView() {
        // Cancels the latest brand request so no callback reaches a detached view.
        SubscriptionUtils.unsubscribeQuietly(subAllBrand);
    }

}
