/*
 * Loads the comment summary shown on a product detail page. loadComments builds a request signed
 * with the MD5 hex of the product id plus a fixed suffix and sends it through ResponseErrorHandler
 * to the product comment URL. Only a successful response reaches the view, and the subscription is
 * kept so cancelRequest can stop a pending load.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetProductDetailComment;
import com.teldabex.cn.android.module.product.model.ProductDetailCommentResponse;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.product.model.request.ProductIdAuthKeyRequest;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class ProductCommentPresenter implements PresenterLifecycle {

    private IGetProductDetailComment view;
    private Subscription subscription;

    public ProductCommentPresenter(IGetProductDetailComment view) {
        this.view = view;
    }

    public void loadComments(String productId) {
        // productId is not checked, so a null id still sends a request, and Java string
        // concatenation turns it into "null" in the signature input.
        ProductIdAuthKeyRequest request = new ProductIdAuthKeyRequest();
        request.productId = productId;
        // Unlike the paged comment list, the signature covers only productId and the suffix, with
        // no page number.
        String plainText = productId + "AUTH_SALT_PLACEHOLDER";
        request.authKey = StringUtils.md5Hex(plainText);
        RequestParams params = new RequestParams(request);
        // A second call overwrites this field without unsubscribing the earlier request, so
        // cancelRequest stops only the latest one.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
                .getProductDetailComment(ProductUrl.PRODUCT_COMMENT, params))
                .subscribe(new BaseSubscriber<ProductDetailCommentResponse>(ProductUrl.PRODUCT_COMMENT, params) {
                    @Override
                    public void onSuccess(ProductDetailCommentResponse productDetailCommentResponse) {
                        view.onGetComment(productDetailCommentResponse);
                    }

                    // Failure and finish give the view no callback, so it gets no signal when
                    // loading fails.
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
