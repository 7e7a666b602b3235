/*
 * Turns a URL into in-app navigation. convertUrl posts the URL to the changeUrl service, and on
 * success it hands the first returned link to dispatch. dispatch switches on the link's
 * banner_type to open a category product list, a product detail, the mine tab or a web page, to
 * add the item to the cart, or to open the cart tab. Failures, network errors and empty results do
 * nothing. The StateActivity is captured by the callbacks for navigation, the loading layout and
 * toasts.
 */
package com.teldabex.cn.android.module.web;

import android.text.TextUtils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.splash.model.SplashAdLink;
import com.teldabex.cn.android.module.web.model.ChangeUrlParam;
import com.teldabex.cn.android.module.web.model.ComWebService;
import com.teldabex.sdk.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class UrlDispatch {

    /**
     * The single-URL form reuses url as mInitUrl and passes no share image.
     */
    public static void convertUrl(StateActivity context, String url){
        convertUrl(context, url, url, null);
    }

    /**
     * mInitUrl becomes the statistics key for types "1" and "8"; shareImageUrl is only the
     * fallback image for a type "3" web page.
     */
    public static void convertUrl(final StateActivity context, String url, final String mInitUrl, final String shareImageUrl){
        ChangeUrlParam changeUrlParam = new ChangeUrlParam();
        changeUrlParam.url = url;
        Observable<BaseResponse<ArrayList<SplashAdLink>>> observable = RetrofitApi.createHttpApi(ComWebService.class)
                .changeUrl(new RequestParams(changeUrlParam));
        ResponseErrorHandler.handleResponse(observable)
                .subscribe(new ResponseObserver<BaseResponse<ArrayList<SplashAdLink>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<SplashAdLink>> result) {
                // Only the first link is used; any further entries are ignored.
                if (result.data != null && result.data.size() > 0) {
                    SplashAdLink info = result.data.get(0);
                    dispatch(context,info,mInitUrl,shareImageUrl);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }
    /**
     *按链接类型跳转
     */

    public static void dispatch(final StateActivity context, SplashAdLink info, final String mInitUrl, final String shareImageUrl) {
        // A String switch compares with equals, so a null banner_type throws NullPointerException;
        // unlisted values such as "4" fall through with no action.
        switch (info.banner_type) {
            case "0":
                ProductManager.getInstance().goToCateProductList(context, info.target_id, info.banner_title);
                break;
            case "1":
                // Records a product_list_clickitem event for slot 1, keyed by the initial URL with
                // the product id as the value, before opening the detail page.
                HashMap<String, String> properties = new HashMap<>();
                properties.put("page", "activity_page");
                properties.put("key", mInitUrl);
                properties.put("slot_index", "1");
                properties.put("value", info.target_id);
                Statistics.onEvent("product_list_clickitem", properties);
                ProductManager.getInstance().goToProductDetail(context, info.target_id);
                break;
            case "2":
                MainManager.getInstance().toMineTab(context);
                break;
            case "3":
                // Prefers the link's own banner image and falls back to the caller's share image
                // when it is empty.
                if (!TextUtils.isEmpty(info.banner_image)) {
                    ComWebActivity.goToPage(context, info.banner_title, info.target_id,info.banner_image);
                } else {
                    ComWebActivity.goToPage(context, info.banner_title, info.target_id,shareImageUrl);
                }
                break;
            case "8":
                // The loading layout is shown before the asynchronous cart request; both callbacks
                // dismiss it before showing their toast.
                context.showLoadingLayout();
                Statistics.setCurrentPageExtraKey(mInitUrl);
                // Adds a quantity of "1" for target_id, with both remaining string arguments
                // empty.
                CartManager.getInstance().addCart(info.target_id, "1", "", "", new ICallback<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean data) {
                        context.dismissLoadingLayout();
                        context.showLongToast(R.string.add_cart_success);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        context.dismissLoadingLayout();
                        context.showLongToast(R.string.add_cart_fail);
                    }
                });
                break;
            case "9":
                MainManager.getInstance().toCartTab(context);
                break;
        }
    }
}
