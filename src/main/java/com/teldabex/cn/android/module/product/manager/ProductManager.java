/*
 * Serves as one shared entry point for product screens. It forwards navigation to the product
 * detail and category list activities, opens the SKU selection dialog, and fetches a product's SKU
 * options from the server. Apart from the singleton itself it keeps no state, so its methods can
 * be called in any order. getProductSku reports through an IGetProductSku listener, and server
 * failures and network failures both arrive as the same onError.
 */
package com.teldabex.cn.android.module.product.manager;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IGetProductSku;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.product.model.request.ProductIdRequest;
import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.product.ui.activity.ProductCategoryListActivity;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.sdk.RetrofitApi;

import rx.Observable;

public class ProductManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ProductManager instance;

    private ProductManager() {

    }

    public static ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }

        return instance;
    }

    public void goToProductDetail(Context context, String productId) {
        ProductDetailActivity.goToPage(context, productId);
    }

    public void goToProductDetail(Context context, String productId, String cartMobEvent) {
        ProductDetailActivity.goToPage(context, productId, cartMobEvent);
    }

    public void goToProductDetail(Context context, String productId, boolean isFollowed) {
        // This overload passes an empty fourth argument to goToPage alongside the isFollowed flag.
        ProductDetailActivity.goToPage(context, productId, isFollowed, "");
    }

    /**
     * The boolean comes first here, which is what keeps this overload apart from the String,
     * boolean variant above.
     */
    public void goToProductDetail(Context context, boolean isPush, String productId) {
        ProductDetailActivity.goToPage(context, isPush, productId);
    }

    public void goToSelectSku(Context context, ProductDetail productDetail, ProductSelectSkuDialog.OnSelectSkuListener onSelectSkuListener) {
        // Delegates with itemPos set to -1; how that value is read is left to the dialog.
        goToSelectSku(context, productDetail, -1, onSelectSkuListener);
    }

    public void goToSelectSku(Context context, ProductDetail productDetail, int itemPos, ProductSelectSkuDialog.OnSelectSkuListener onSelectSkuListener) {
        // A null detail, null options or an empty options list returns quietly, showing no dialog
        // and never calling the listener.
        if (productDetail == null || productDetail.options == null || productDetail.options.isEmpty()) {
            return;
        }

        // Each call builds and shows a new dialog; no earlier instance is reused or dismissed
        // here.
        ProductSelectSkuDialog selectSkuDialog = new ProductSelectSkuDialog(context);
        selectSkuDialog.setData(productDetail, itemPos, onSelectSkuListener);
        selectSkuDialog.show();
    }

    public void goToCateProductList(Context context, String cateId, String cateName) {
        ProductCategoryListActivity.goToPage(context, cateId, cateName);
    }

    public void getProductSku(String productId, final IGetProductSku iGetProductSku) {
        // A null or empty id returns before any request, so the listener receives neither onGetSku
        // nor onError.
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        ProductIdRequest request = new ProductIdRequest();
        request.productId = productId;

        // The request wraps the product id through RequestParams for the PRODUCT_OPTIONS url, and
        // ResponseErrorHandler.handleResponse wraps the observable before subscription.
        Observable<BaseResponse<ProductSkuResponse>> skuOb = ResponseErrorHandler.handleResponse(
                RetrofitApi.createHttpApi(ProductService.class).getProductOptions(ProductUrl.PRODUCT_OPTIONS,
                        new RequestParams(request)));

        // The subscription is not stored, so nothing here can cancel it once started.
        skuOb.subscribe(new ResponseObserver<BaseResponse<ProductSkuResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ProductSkuResponse> result) {
                // The listener is optional. A success with null data calls neither onGetSku nor
                // onError.
                if (iGetProductSku != null && result.data != null) {
                    iGetProductSku.onGetSku(result.data);
                }
            }

            @Override
            public void onFailed(String code, String errMsg) {
                // The failure code and message are dropped; the listener gets only onError, the
                // same call used for network errors.
                if (iGetProductSku != null) {
                    iGetProductSku.onError();
                }
            }

            @Override
            public void onNetworkError() {
                if (iGetProductSku != null) {
                    iGetProductSku.onError();
                }
            }
        });
    }


}
