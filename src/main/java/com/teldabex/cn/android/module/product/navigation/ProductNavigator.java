/*
 * Opens the product detail screen with a product id and optional follow, duration, group and
 * activity-type extras. It also opens the category list, shows the SKU selection dialog when a
 * product has options or bundle options, and fetches SKU options from the network. The extra keys
 * below must match the names the detail activity reads them under. Instance methods are reached
 * through the lazily created singleton, while openNewTask is static and needs no instance.
 * loadSkuOptions reports its outcome only through the IGetProductSku callback and returns nothing.
 */
package com.teldabex.cn.android.module.product.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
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
import com.teldabex.sdk.network.RetrofitManager;

public class ProductNavigator {

    /** Intent传递参数用到的key */
    private static final String PRODUCT_ID = "product_id";
    /**
     * Each key is a plain string shared with ProductDetailActivity, so renaming one here without
     * changing the reader loses that extra without any error.
     */
    private static final String IS_FOLLOWED = "is_followed";
    private static final String DURATION_ID = "durationId";
    private static final String GROUP_ID = "groupId";
    private static final String ACTIVITY_TYPE = "activityType";

    /**
     * getInstance creates this on first use and assigns it without any locking.
     */
    private static ProductNavigator instance = null;
    private ProductNavigator() {
    }
    public static ProductNavigator getInstance() {
        if (instance == null) {
            instance = new ProductNavigator();
        }
        return instance;
    }

    /**
     * 跳转到商品详情
     * @param context
     * @param productId
     */
    public void open(Context context, String productId) {
        // Delegates with isFollowed false, so an empty or null productId opens nothing.
        openWithFollow(context, productId, false);
    }

    /**
     * Unlike openWithFollow, this neither checks productId for emptiness nor omits flags: it sets
     * FLAG_ACTIVITY_NEW_TASK, which Android needs when context is not an Activity.
     */
    public void openWithFollowState(Context context, String productId,String durationId,String groupId,String activityType, boolean isFollowed) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(DURATION_ID, durationId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(ACTIVITY_TYPE, activityType);
        intent.putExtra(IS_FOLLOWED, isFollowed);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the same activity extras as openWithFollowState but no follow flag and no launch
     * flags, so the screen starts in the caller's task.
     */
    public void openWithActivity(Context context, String productId,String durationId,String groupId,String activityType) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(DURATION_ID, durationId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(ACTIVITY_TYPE, activityType);
        context.startActivity(intent);
    }

    /**
     * 跳转到商品详情
     * @param context
     * @param productId
     */
    public void openWithFollow(Context context, String productId, boolean isFollowed) {
        // An empty or null productId makes this a no-op with no signal to the caller.
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra(PRODUCT_ID, productId);
            intent.putExtra(IS_FOLLOWED, isFollowed);
            context.startActivity(intent);
        }
    }

    /**
     * Static twin of openWithFollow that adds FLAG_ACTIVITY_NEW_TASK, so it can be started from a
     * non-Activity context such as an application context.
     */
    public static void openNewTask(Context context, String productId, boolean isFollowed) {
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra(PRODUCT_ID, productId);
            intent.putExtra(IS_FOLLOWED, isFollowed);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void showSkuDialog(Context context, ProductDetail productDetail, ProductSelectSkuDialog.OnSelectSkuListener listener) {
        // Passes -1 as defaultSel to the four-argument overload.
        showSkuDialog(context, productDetail, -1, listener);
    }

    public void showSkuDialog(Context context, ProductDetail productDetail, int defaultSel, ProductSelectSkuDialog.OnSelectSkuListener listener) {
        // The dialog opens only when options is non-empty, or when hasBundleOption is positive and
        // bundleOptions is non-empty; a null productDetail or one with neither does nothing and
        // the listener is never called.
        if ((productDetail != null && productDetail.options != null && !productDetail.options.isEmpty()) ||
                productDetail != null && productDetail.hasBundleOption > 0 && productDetail.bundleOptions != null && !productDetail.bundleOptions.isEmpty()) {
            ProductSelectSkuDialog dialog = new ProductSelectSkuDialog(context);
            dialog.setData(productDetail, defaultSel, listener);
            dialog.show();
        }
    }

    public void openCategoryList(Context context, String id, String title) {
        // Delegates to the category activity's own start helper with the id and title unchanged.
        ProductCategoryListActivity.start(context, id, title);
    }

    /**
     * An empty productId skips the request and never calls the callback; otherwise the id is
     * wrapped in RequestParams and posted to the product options URL.
     */
    public void loadSkuOptions(String productId, final IGetProductSku callback) {
        if (!TextUtils.isEmpty(productId)) {
            ProductIdRequest request = new ProductIdRequest();
            request.productId = productId;
            RequestParams requestParams = new RequestParams(request);
            // The service observable is wrapped by ResponseErrorHandler before subscribing, and
            // BaseSubscriber receives the same URL and params.
            ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
                .getProductOptions(ProductUrl.PRODUCT_OPTIONS, requestParams))
                .subscribe(new BaseSubscriber<BaseResponse<ProductSkuResponse>>(ProductUrl.PRODUCT_OPTIONS, requestParams) {
                    // Set once onFailure has notified the callback, so onFinish does not call
                    // onError a second time for the same request.
                    private boolean handled;

                    @Override
                    public void onSuccess(BaseResponse<ProductSkuResponse> productSkuResponse) {
                        // A success whose data is null reaches neither onGetSku here nor onError
                        // from this method.
                        if (callback != null && productSkuResponse.data != null) {
                            callback.onGetSku(productSkuResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            handled = true;
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Calls onError only when a callback exists and onFailure has not already
                        // reported the failure.
                        if (callback != null && !handled) {
                            callback.onError();
                        }
                    }
                });
        }
    }

}
