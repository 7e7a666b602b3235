/*
 * Drives the product detail screen. loadProductDetail fetches the product with its activity type,
 * duration, group and A/B test config and routes the result to the view. handleBuyClick chooses
 * between login, the SKU dialog and a direct purchase or cart add, and addToCartOrCheckout either
 * opens an H5 checkout page for group-buy, presale, newcomer or flash-sale products or adds the
 * item through CartManager. onStart listens for login events so the view learns whether the user
 * is a newcomer, and cancelRequest ends that listener and the detail request. reviewCheck, set by
 * the caller, decides whether a successful cart add is also reported to PageTracker.
 */
package com.teldabex.cn.android.module.product.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.IGetProductDetail;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.product.model.request.ProductIdRequest;
import com.teldabex.cn.android.module.product.model.response.ProductDetailResponse;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.splash.model.ABtestConfigCache;
import com.teldabex.cn.android.module.splash.model.ABtestEnum;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.utils.UrlUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ProductDetailPresenter implements PresenterLifecycle {

    /**
     * Every callback in this class calls methods on it; loadProductDetail checks it for null, the
     * other methods do not.
     */
    private IGetProductDetail view;
    private Subscription productDetailSubscription;
    //加购成功后是否上报review_check-cart
    private boolean reviewCheck;
    //用户登录事件
    private Subscription loginSubscription;

    public ProductDetailPresenter(IGetProductDetail view) {
        this.view = view;
    }

    /**
     * 加载商品详情
     * activityType 1=团购活动，2=预售活动,3=新人专享活动
     */
    public void loadProductDetail(String productId, String activityType,String durationId,String groupId) {
        // With a null view the call does nothing, not even a request.
        if (view != null) {
            view.showLoading();
            ProductIdRequest request = new ProductIdRequest();
            request.productId = productId;
            request.activityType = activityType;
            request.durationId = durationId;
            request.groupId = groupId;
            // Attaches the A/B test config cached under the product detail page name.
            request.abtest = ABtestConfigCache.getABConfigByPage(ABtestEnum.PRODUCT_DETAIL.getPageName());
            RequestParams requestParams = new RequestParams(request);
            productDetailSubscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(ProductService.class)
                    .getProductInfo(ProductUrl.PRODUCT_DETAIL, requestParams))
                    .subscribe(new BaseSubscriber<ProductDetailResponse>(ProductUrl.PRODUCT_DETAIL, requestParams) {
                        @Override
                        public void onSuccess(ProductDetailResponse productDetailResponse) {
                            view.hideLoading();
                            // A success without data is shown as an empty page rather than as an
                            // error.
                            if (productDetailResponse.data != null) {
                                view.onGetProductDetail(productDetailResponse.data);
                            } else {
                                view.emptyData();
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            view.hideLoading();
                            view.error(code, msg);
                        }

                        @Override
                        public void onFinish() {
                            // Each of the three callbacks hides the loading indicator that was
                            // shown before the request.
                            view.hideLoading();
                            view.networkError();
                        }
                    });
        }
    }

    /**
     * 处理点击购买料商品
     * @param productDetail
     * @param type =1 立即购买， 其他表示加入购物车
     */
    public void handleBuyClick(ProductDetail productDetail, int type) {
        // A null productDetail is ignored.
        if (productDetail != null){
            final String productId = productDetail.productId;
            // type 1 is buy now; any other value, such as 0, means add to cart.
            if (type == 1) {
                // Buying needs login, and activityType picks the login call: 1 passes "4" with no
                // callback, 3 passes a callback that toasts the result and refreshes on success,
                // and every other type passes an empty string and no callback.
                if (!UserManager.getInstance().isLoggedIn()) {
                    //未登录
                    if (productDetail.activityType == 1) {
                        view.toLogin("4", null, false);
                    }
                    //判断是否是新人专享商品
                    else if (productDetail.activityType == 3) {
                        view.toLogin("", new UserManager.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                ToastUtil.show("登录成功");
                                view.refreshFreshInfo();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                ToastUtil.show("登录失败");
                            }
                        }, false);
                    }else {
                        view.toLogin("",null,false);
                    }

                } else {
                    //已登录
                    //是否是新人专享商品
                    if (productDetail.activityType == 3 && productDetail.newcomerInfo != null
                            && TextUtils.equals("1",productDetail.newcomerInfo.orderLimit) && (productDetail.options == null || productDetail.options.isEmpty())) {
                        // Reached for a logged-in newcomer product with orderLimit "1" and no
                        // options: it skips the SKU dialog and buys one unit at the regular price
                        // with an empty option id and value.
                        addToCartOrCheckout(productDetail, type, productId,
                                "1", "", "", productDetail.price);
                    }
                    //是否是秒抢商品
                    else if(productDetail.activityType == 4 && productDetail.seckillInfo != null
                            && (productDetail.options == null || productDetail.options.isEmpty())){
                        // A flash-sale product with seckillInfo and no options also skips the
                        // dialog, but is priced at secKillPrice instead of price.
                        addToCartOrCheckout(productDetail, type, productId,
                                "1", "", "", productDetail.seckillInfo.secKillPrice);
                    } else {
                        // Every other logged-in purchase goes through the SKU dialog in buy mode,
                        // 1.
                        view.showSkuDialog(1);
                    }
                }
            } else {
                //加购物车
                if (("1".equals(productDetail.hasOptions) && productDetail.options != null && !productDetail.options.isEmpty())
                        || ((productDetail.hasBundleOption > 0 && productDetail.bundleOptions != null && !productDetail.bundleOptions.isEmpty()))) {
                    // A cart add opens the dialog in mode 0 when hasOptions is "1" with a
                    // non-empty options list, or when bundle options exist; the buy path above
                    // looks only at the options list, not at hasOptions.
                    view.showSkuDialog(0);
                }else{
                    // Without options the cart add goes straight through with one unit at the
                    // regular price and no option id or value; no login check is made on this
                    // path.
                    addToCartOrCheckout(productDetail, type, productId, "1", "", "", productDetail.price);
                }
            }
        }
    }

    /**
     * For buy now (type 1) the activity type picks an H5 checkout page opened through
     * view.toWebActivity, and the method returns. A group-buy or presale product whose checkout
     * URL is empty, a newcomer product when view.isNewComer() is false, and any other product fall
     * through to CartManager below. A newcomer product for a newcomer user, and every flash-sale
     * product, return here even when no page is opened.
     */
    public void addToCartOrCheckout(final ProductDetail productDetail, int type, final String productId,
                                    final String qty, final String optionId, final String value, final String productPrice) {
        if(type == 1 && productDetail != null) {
            //如果要购买的是拼团商品
            if (productDetail.activityType == 1
                    && productDetail.grouponInfo != null){
                // With productId "12", qty "1", an empty option id and value, and activityId "5",
                // the URL gets "?productId=12&qty=1&option_id=&value=&activityId=5" appended.
                if (!TextUtils.isEmpty(productDetail.grouponInfo.checkoutUrl)) {
                    StringBuilder params = new StringBuilder(productDetail.grouponInfo.checkoutUrl);
                    params.append("?").append("productId=").append(productId).append("&")
                            .append("qty=").append(qty).append("&").append("option_id=").append(optionId)
                            .append("&").append("value=").append(value).append("&")
                            .append("activityId=").append(productDetail.grouponInfo.activityId);
                    view.toWebActivity("",params.toString(),"");
                    return;
                }
            }

            //如果要购买的是预售商品
            if (productDetail.activityType == 2
                    && productDetail.presaleInfo != null){
                if (!TextUtils.isEmpty(productDetail.presaleInfo.checkOutUrl)) {
                    HashMap<String,String> hashMap = new HashMap<String,String>();
                    hashMap.put("Product_id", productDetail.productId);
                    // The deposit-payment entry is reported to PageTracker with the product id
                    // before the presale page opens.
                    PageTracker.reportEnter("Detail_Depositpay", hashMap);
                    StringBuilder params = new StringBuilder(productDetail.presaleInfo.checkOutUrl);
                    params.append("?").append("productId=").append(productId).append("&")
                            .append("qty=").append(qty).append("&").append("option_id=").append(optionId).append("&").append("value=").append(value);
                    view.toWebActivity("",params.toString(),"");
                    return;
                }
            }else if(productDetail.activityType == 3
                    && productDetail.newcomerInfo != null && view.isNewComer()){
                //判断是否有H5配置的商品
                if (!TextUtils.isEmpty(productDetail.newcomerInfo.checkoutUrl)) {
                    // The newcomer URL carries configId in addition to the product, qty, option
                    // and value fields, but no activityId.
                    StringBuilder params = new StringBuilder(productDetail.newcomerInfo.checkoutUrl);
                    params.append("?").append("productId=").append(productId).append("&")
                            .append("configId=").append(productDetail.newcomerInfo.configId).append("&")
                            .append("qty=").append(qty).append("&").append("option_id=").append(optionId).append("&").append("value=").append(value);
                    view.toWebActivity("",params.toString(),"");
                }
                // Returns even when checkoutUrl is empty, so a newcomer buy-now with no configured
                // page goes no further.
                return;
            }else if(productDetail.activityType == 4
                    && productDetail.seckillInfo != null){
                // The flash-sale checkout path is joined to the H5 base URL; groupId and
                // durationId come from the view rather than from productDetail, and qty is not
                // sent.
                String  baseUrl = ApiUrls.getH5BaseUrl();
                String url = baseUrl + productDetail.seckillInfo.checkoutUrl;
                try {
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("groupId",view.getGroupId());
                    params.put("productId",productId);
                    params.put("durationId",view.getDurationId());
                    params.put("value",value);
                    params.put("option_id",optionId);
                    // UrlUtils appends the query parameters; if anything in this block throws, the
                    // exception is only printed and the method returns without opening a page.
                    String checkoutUrl = UrlUtils.appendQueryParams(url,params) ;
                    view.toWebActivity("",checkoutUrl,"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // Loading is shown only on the cart path, and both CartManager callbacks below hide it.
        view.showLoading();

        if (productDetail != null) {
            // Before the cart call, PageTracker's page status is set from the product's brandId
            // and getIsPb.
            final PageTracker.PageStatus status = new PageTracker.PageStatus();
            status.page = productDetail.brandId;
            status.returning = productDetail.getIsPb();
            PageTracker.setPageStatus(status);
        }

        CartManager.getInstance().addToCartWithOption(productId, qty, optionId, value, productPrice, new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean cartCountBean) {
                // Reports review_check-cart only after setReviewCheck(true); the flag is not reset
                // after reporting.
                if(reviewCheck){
                    PageTracker.reportEnter("review_check-cart",new HashMap<String, String>());
                }
                view.hideLoading();
                ToastUtil.show(R.string.add_cart_success);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                view.hideLoading();
                ToastUtil.show(R.string.add_cart_fail);
            }
        });
    }

    /**
     * 查询商品得价格
     * @param productId
     */
    public void loadProductPrice(String productId) {
        // Passes only the first returned price to the view; a null or empty list and failures are
        // ignored.
        SearchNavigator.getInstance().queryProductPrice(productId, new ResultCallback<List<ProductPrice>>() {
            @Override
            public void onSuccess(List<ProductPrice> productPrices) {
                if (productPrices != null && !productPrices.isEmpty()) {
                    ProductPrice productPrice = productPrices.get(0);
                    view.onGetProductPirce(productPrice);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    public void setReviewCheck(boolean reviewCheck) {
        this.reviewCheck = reviewCheck;
    }

    public boolean getReviewCheck(){
        return this.reviewCheck;
    }

    @Override
    public void onStart() {
        //监听用户登录状态
        loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onLoginEvent((LoginEvent) o);
            }

            private void onLoginEvent(LoginEvent loginEvent) {
                // Only code "1" updates the newcomer flag, and getUserInfo is dereferenced without
                // a null check, so user info must already be set when such an event is posted.
                if (loginEvent.getCode().equals("1")) {
                    // 给activity判断当前用户是否是新人
                    boolean isNewComer = TextUtils.equals("1", UserManager.getInstance().getUserInfo().getIsNewComer());
                    view.setNewCumer(isNewComer);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // The error action swallows stream errors; by RxJava's rules the error still ends
                // this subscription, so later login events are not received.
                onLoginError((Throwable) o);
            }

            private void onLoginError(Throwable throwable) {
            }
        });

    }

    @Override
    public void cancelRequest() {
        // Also ends the login listener, so the view gets no setNewCumer calls until onStart runs
        // again.
        SubscriptionUtils.unsubscribeQuietly(productDetailSubscription);
        SubscriptionUtils.unsubscribeQuietly(loginSubscription);
    }

}
