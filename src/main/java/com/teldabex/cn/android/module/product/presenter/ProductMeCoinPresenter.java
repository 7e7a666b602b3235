/*
 * Fetches the ME coin reward for a product and, while started, listens for login so the view can
 * fetch again. loadMeCoin sends the product id to the productExtra endpoint and hands the response
 * data to onGetMeCoin; failures are ignored. onStart subscribes to LoginEvent on the RxEventBus.
 * cancelRequest unsubscribes both the reward request and that login listener, so each onStart
 * should be paired with cancelRequest.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetProductMeCoin;
import com.teldabex.cn.android.module.product.model.ProductMeCoin;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.product.model.request.ProductIdRequest;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 商品请求Presenter
 **/
public class ProductMeCoinPresenter implements PresenterLifecycle {

    /**
     * Holds only the latest reward request; each loadMeCoin call overwrites it.
     */
    private Subscription rewardSubscription;
    /**
     * The login listener set up in onStart; cancelRequest is the only place it is released.
     */
    private Subscription loginSubscription;

    private IGetProductMeCoin view;

    public ProductMeCoinPresenter(IGetProductMeCoin productRequest) {
        this.view = productRequest;
    }


    /**
     * 赠送ME币
     *
     * @param productId 商品ID
     */
    public void loadMeCoin(String productId) {
        ProductIdRequest request = new ProductIdRequest();
        request.productId = productId;
        RequestParams params = new RequestParams(request);
        Observable<BaseResponse<ProductMeCoin>> rewardObservable = RetrofitManager.create2(ProductService.class).getProductReward(ProductUrl.MEMECLUB_PRODUCTEXTRA, params);
        // A second loadMeCoin before the first finishes replaces rewardSubscription, so
        // cancelRequest then stops only the newer request.
        rewardSubscription = ResponseErrorHandler.handleResponse(rewardObservable).subscribe(new BaseSubscriber<BaseResponse<ProductMeCoin>>(ProductUrl.MEMECLUB_PRODUCTEXTRA, params) {
            @Override
            public void onSuccess(BaseResponse<ProductMeCoin> response) {
                view.onGetMeCoin(response.data);
            }

            // Errors are dropped, so on failure the view is simply never called back.
            @Override
            public void onFailure(String error, String message) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onStart() {
        // A second onStart without cancelRequest in between overwrites loginSubscription, and only
        // the newest listener is then unsubscribed.
        loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onLoginEvent((LoginEvent) o);
            }

            public void onLoginEvent(LoginEvent event) {
                // Only an event whose code equals "1" triggers a refetch; every other code is
                // ignored.
                if (event.getCode().equals("1")) {
                    view.toGetMeCoin();
                }
            }

        }, new Action1() {
            @Override
            public void call(Object o) {
                // Stream errors are swallowed; in RxJava 1, passing this error handler keeps a
                // stream error from being thrown as OnErrorNotImplementedException.
                onError((Throwable) o);
            }

            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Releases both the pending reward request and the login listener in one call.
        SubscriptionUtils.unsubscribeQuietly(rewardSubscription);
        SubscriptionUtils.unsubscribeQuietly(loginSubscription);
    }
}
