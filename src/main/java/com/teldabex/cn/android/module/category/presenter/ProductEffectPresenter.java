/*
 * Fetches the full effect list and hands it to a ProductEffectView. reqAllEffect shows the loading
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
import com.teldabex.cn.android.module.category.model.bean.EffectBean;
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
 * desc:功效的presenter层
 */
public class ProductEffectPresenter implements IPresenter {
    ProductEffectView productEffectView;
    /**
     * Subscription of the latest reqAllEffect call, kept so detachView can cancel it.
     */
    private Subscription subscription;

    public ProductEffectPresenter(ProductEffectView productEffectView) {
        this.productEffectView = productEffectView;
    }

    public void reqAllEffect() {
        productEffectView.showLoading();
        // An empty BaseRequest is sent, so the effect list takes no filter or paging from this
        // class.
        Map<String, String> map = new RequestParams(new BaseRequest());
        Observable<BaseResponse<List<EffectBean>>> observable = RetrofitApi.createHttpApi(CategoryService.class).getAllEffect(CategoryUrl.ATTRIBUTE_FUNCTIONLIST, map);
        // Callbacks are moved to the Android main thread because each one updates the view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<List<EffectBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<EffectBean>> result) {
                        productEffectView.hideLoading();
                        // result.data is passed on as the list of EffectBean without changes.
                        productEffectView.loadEffectListSuccess(result.data);
                    }

                    @Override
                    public void onFailed(String returnCode, String errorMessage) {
                        productEffectView.hideLoading();
                        productEffectView.error(returnCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        productEffectView.hideLoading();
                        productEffectView.networkError();
                    }
                });
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        // Cancels the latest effect request so no callback reaches a detached view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
