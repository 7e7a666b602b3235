/*
 * Manages a product's wish-list (follow) state through the user account endpoints.
 * loadFollowStatus asks whether the product is wished, and followProduct and unfollowProduct add
 * or remove it, each passing the server's answer to the view as a string. The failure and onFinish
 * paths send "0" to the same view method that success uses. followProduct2 and unFollowProduct
 * only forward to followProduct and unfollowProduct. Each request kind has its own subscription
 * field, so cancelRequest can stop all three.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.request.ProductIdRequest;
import com.teldabex.cn.android.module.product.model.response.ProductFollowStatusResponse;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class ProductFollowPresenter implements PresenterLifecycle {

    private IGetProductFollow view;
    private Subscription followStatusSubscription;
    private Subscription followSubscription;
    private Subscription unfollowSubscription;

    public ProductFollowPresenter(IGetProductFollow view) {
        this.view = view;
    }



    public void loadFollowStatus(String productId) {
        // For a logged-out user no request is made and the view gets no status at all, not even
        // "0".
        if (UserManager.getInstance().isLoggedIn()) {
            ProductIdRequest request = new ProductIdRequest();
            request.productId = productId;
            RequestParams requestParams = new RequestParams(request);
            followStatusSubscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
                    .getProductFollowStatus(UserUrl.ACCOUNT_PRODUCTWISHLIST, requestParams))
                    .subscribe(new BaseSubscriber<ProductFollowStatusResponse>(UserUrl.ACCOUNT_PRODUCTWISHLIST, requestParams) {
                        @Override
                        public void onSuccess(ProductFollowStatusResponse productFollowStatusResponse) {
                            // isWished goes to the view as the server sent it.
                            view.onGetFollowStatus(productFollowStatusResponse.isWished);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // Failure reports "0", the same value onFinish sends, so this view
                            // method gets the same value for a failed request as for "0" from the
                            // server.
                            view.onGetFollowStatus("0");
                        }

                        @Override
                        public void onFinish() {
                            view.onGetFollowStatus("0");
                        }
                    });
        }
    }

    /**
     * 收藏商品
     * @param productId
     */
    public void followProduct(String productId) {
        // Unlike loadFollowStatus, no login check is made before following.
        ProductIdRequest request = new ProductIdRequest();
        request.productId = productId;
        RequestParams requestParams = new RequestParams(request);
        followSubscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
        .followProduct(UserUrl.ACCOUNT_ADDTOWISHLIST, requestParams))
        .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.ACCOUNT_ADDTOWISHLIST, requestParams) {
            @Override
            public void onSuccess(BaseResponse followProductResponse) {
                // The response's code field, not a dedicated flag, is passed to the view as the
                // result.
                view.onFollowProduct(followProductResponse.code);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFollowProduct("0");
            }

            @Override
            public void onFinish() {
                view.onFollowProduct("0");
            }
        });
    }

    public void followProduct2(String productId) {
        // Only forwards to followProduct.
        followProduct(productId);
    }

    public void unFollowProduct(String productId) {
        unfollowProduct(productId);
    }

    /**
     * 取消收藏商品
     * @param productId
     */
    public void unfollowProduct(String productId) {
        ProductIdRequest request = new ProductIdRequest();
        request.productId = productId;
        RequestParams requestParams = new RequestParams(request);
        // Same shape as followProduct, against the remove-from-wishlist URL; the view gets the
        // response code on success and "0" on failure or finish.
        unfollowSubscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
                .unFollowProduct(UserUrl.ACCOUNT_REMOVEFROMWISHLIST, requestParams))
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.ACCOUNT_REMOVEFROMWISHLIST, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse unfollowProductResponse) {
                        view.onUnFollowProduct(unfollowProductResponse.code);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.onUnFollowProduct("0");
                    }

                    @Override
                    public void onFinish() {
                        view.onUnFollowProduct("0");
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops whichever of the three requests are stored; a request replaced earlier in the same
        // field is not reached.
        SubscriptionUtils.unsubscribeQuietly(followStatusSubscription);
        SubscriptionUtils.unsubscribeQuietly(followSubscription);
        SubscriptionUtils.unsubscribeQuietly(unfollowSubscription);
    }
}
