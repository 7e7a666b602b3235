/*
 * Loads the brand list for an IAllBrand view and reports how the request ended. reqAllBrand shows
 * loading, builds parameters from a new BaseRequest, calls AllBrandService through RetrofitApi and
 * delivers the results on the Android main thread. Each of the three outcome callbacks hides
 * loading and then passes on the data, the failure message or the network error. The subscription
 * is stored so that detachView can unsubscribe it.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.category.model.AllBrandService;
import com.teldabex.cn.android.module.category.model.response.AllBrandBean;
import com.teldabex.cn.android.module.category.model.response.AllBrandList;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AllBrandPresenter implements IPresenter {

    IAllBrand iAllBrand;
    /**
     * Holds the subscription from the latest reqAllBrand call; a later call replaces it.
     */
    private Subscription subAllBrand;

    public AllBrandPresenter(IAllBrand iAllBrand) {
        this.iAllBrand = iAllBrand;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // AllBrandActivity calls this from onDestroy, ending the pending request along with the
        // screen.
        SubscriptionUtils.unsubscribeQuietly(subAllBrand);
    }

    public void reqAllBrand() {
        iAllBrand.showLoading();

        Map<String, String> params = new RequestParams(new BaseRequest());
        Observable<BaseResponse<AllBrandList<AllBrandBean>>> observable = RetrofitApi.createHttpApi(AllBrandService.class).getAllBrand(params);
        // observeOn moves the callbacks onto the main thread, because each of them updates views.
        subAllBrand = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<AllBrandList<AllBrandBean>>>() {

            @Override
            public void onSuccess(BaseResponse<AllBrandList<AllBrandBean>> result) {
                // Loading is hidden first in every branch, so the loading layout goes away however
                // the request ends.
                iAllBrand.hideLoading();
                iAllBrand.loadAllBrandList(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {
                iAllBrand.hideLoading();
                // Only the message reaches the view; the failure code is dropped here.
                iAllBrand.loadAllBrandListFailure(msg);
            }

            @Override
            public void onNetworkError() {
                iAllBrand.hideLoading();
                iAllBrand.networkError();
            }
        });
    }
}
