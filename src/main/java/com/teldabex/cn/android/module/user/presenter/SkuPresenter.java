/*
 * Fetches a product's option data and hands it to an ISku view. reqGetSku fills a SkuRequest with
 * the product id, turns it into form fields, posts it through SkuService and observes the reply on
 * the main thread. detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.SkuService;
import com.teldabex.cn.android.module.user.model.request.SkuRequest;
import com.teldabex.cn.android.module.user.model.response.SkuBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SkuPresenter implements IPresenter{

    ISku iSku;
    private Subscription subSku;

    public SkuPresenter(ISku iSku){
        this.iSku = iSku;
    }

    @Override
    public void attachView() {

    }


    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subSku);
    }


    /**
     * get Sku
     */
    public void reqGetSku(String productId){

        SkuRequest sku = new SkuRequest();
        // productId is the only field added beyond BaseRequest, so it alone selects which
        // product's options come back.
        sku.productId = productId;
        //请求转为Map
        Map<String, String> paramMap = new RequestParams(sku);

        //封装API请求接口
        Observable<BaseResponse<SkuBean>> observable = RetrofitApi.createHttpApi(SkuService.class).options(paramMap);
        subSku = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<SkuBean>>(){

            @Override
            public void onSuccess(BaseResponse<SkuBean> result) {
                iSku.hideLoading();
                // The view gets the data together with the response code and message, so it can
                // branch on them itself.
                iSku.getSku(result.data, result.code,result.msg);
            }

            @Override
            public void onFailed(String code, String message) {
                // On a server failure only the error code is passed on, to getSkuToCard; the
                // message is dropped.
                iSku.getSkuToCard(code);
            }

            @Override
            public void onNetworkError() {
                iSku.hideLoading();
                iSku.networkError();
            }
        });
    }
}
