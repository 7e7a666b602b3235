/*
 * Loads recommended products for either a product page or the cart and hands them to
 * RecommendView. loadRecommendProducts picks the URL from type, makes the same recommend call for
 * both, and subscribes on the main thread, passing that URL to the subscriber as well. If type is
 * neither 1 nor 2, the observable stays null: no request is sent, and nothing hides the loading
 * indicator shown at the start. On success, a null payload goes to emptyData. Both kinds of error
 * only hide the indicator.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.cart.model.CartUrl;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.user.navigation.RecommendApi;
import com.teldabex.cn.android.module.user.model.request.RecommendListRequest;
import com.teldabex.cn.android.module.user.model.response.RecommendBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendPresenter implements PresenterLifecycle {

    private Subscription subscription;
    /**
     * The view that receives results; the constructor is the only place that sets it.
     */
    private RecommendView view;


    public RecommendPresenter(RecommendView view) {
        this.view = view;
    }

    public void loadRecommendProducts(int type, String key, int page) {
        view.showLoading();
        RecommendListRequest needIndex = new RecommendListRequest();
        // key is sent as the product id for both types.
        needIndex.productId = key;
        // page is passed unchanged; the caller keeps track of paging.
        needIndex.page = page;
        RequestParams params = new RequestParams(needIndex);

        // Both start as null and stay null when type matches neither branch, which the null check
        // below relies on.
        String url = null;
        Observable<BaseResponse<RecommendBean>> observable = null;
        // type 1 loads product page recommendations, type 2 cart recommendations
        if (type == 1) {
            url = ProductUrl.RECOMMEND_PRODUCT;
            observable = RetrofitManager.create2(RecommendApi.class).getRecommend(url, params);
        } else if (type == 2) {
            url = CartUrl.RECOMMEND_CART;
            observable = RetrofitManager.create2(RecommendApi.class).getRecommend(url, params);
        }
        if (observable != null) {
            // url is assigned in several places, so it is copied into a final local that the
            // anonymous subscriber can capture.
            final String finalUrl = url;
            subscription = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<RecommendBean>>(finalUrl, params) {

                        @Override
                        public void onSuccess(BaseResponse<RecommendBean> response) {

                            view.hideLoading();
                            if (response.data != null) {
                                view.showRecommend(response.code, response.msg, response.data);
                            } else {
                                // A null payload is reported as empty data instead of being
                                // dropped, so the view can show an empty state.
                                view.emptyData();
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // A server error only hides the indicator; the view gets no error
                            // call.
                            view.hideLoading();
                        }

                        @Override
                        public void onNetworkError() {
                            view.hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the recommendation request started last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
