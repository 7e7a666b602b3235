/*
 * Opens the search results screen in several ways and fetches product prices. getInstance builds
 * one shared instance on first use. openCategory records a page-enter event with category
 * attributes, then starts the results activity; the other open methods pass their arguments
 * straight to it. queryProductPrice wraps the ids in a request, sends it through the response
 * error handler, and passes success, failure and finish on to the caller's callback.
 */
package com.teldabex.cn.android.module.search.navigation;

import android.content.Context;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.search.model.request.ProductPriceRequest;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton that opens search screens and queries product prices.
 */
public class SearchNavigator {
    /**
     * Only getInstance writes this, once, and it is then reused.
     */
    private static SearchNavigator instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SearchNavigator() {

    }

    /**
     * The instance is created on first call and reused afterwards.
     */
    public static SearchNavigator getInstance() {
        if (instance == null) {
            instance = new SearchNavigator();
        }

        return instance;
    }

    /**
     * 打开品类页
     */
    public void openCategory(Context context, int categoryType, String categoryName, String categoryId) {
        //跳转搜索页
        Map<String, String> attrs = new HashMap<>();
        // Maps the category type to a tracking value: 0 gives "brand_eng", 1 gives
        // "product_category" and 2 gives "function". Any other type leaves "category" out, but the
        // id and name are still reported.
        switch (categoryType) {
            case 0:
                attrs.put("category", "brand_eng");
                break;
            case 1:
                attrs.put("category", "product_category");
                break;
            case 2:
                attrs.put("category", "function");
                break;
        }
        attrs.put("category_id", categoryId);
        attrs.put("category_name", categoryName);
        // The enter event is reported before the activity is started.
        PageTracker.reportEnter("category_choose", attrs);
        // Opens with an empty keyword and passes the category name in the extType position.
        NewSearchResultActivity.start(context, "", categoryType, categoryName);

    }

    public void openSearchResult(Context context, String keyword, int searchType, String extType) {
        // All four values are passed through unchanged; openCategory calls the same start method
        // with an empty keyword.
        NewSearchResultActivity.start(context, keyword, searchType, extType);
    }

    public void openSearchByKeyword(Context context, String keyword) {
        // Keyword-only form of openSearchResult; no search type or extType is passed.
        NewSearchResultActivity.start(context, keyword);
    }

    /**
     * Fetches prices for the given product ids from the search host.
     */
    public void queryProductPrice(String ids, final ResultCallback<List<ProductPrice>> callback) {
        ProductPriceRequest productPriceRequest = new ProductPriceRequest();
        // The ids string is sent as given, with no splitting or checking here.
        productPriceRequest.productIds = ids;
        RequestParams params = new RequestParams(productPriceRequest);
        // The same URL and params are also given to the subscriber.
        ResponseErrorHandler.handleResponse(RetrofitManager.create2(SearchService.class)
                .reqProductPrice(SearchUrl.GLOBAL_PRICE, params))
                .subscribe(new BaseSubscriber<BaseResponse<List<ProductPrice>>>(SearchUrl.GLOBAL_PRICE, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductPrice>> response) {
                        // A success with null data never reaches the callback.
                        if (response.data != null) {
                            callback.onSuccess(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The server's failure code and message are forwarded unchanged.
                        callback.onFailed(code, message);
                    }

                    @Override
                    public void onFinish() {
                        // The callback's onFailed also runs from onFinish, with an empty code.
                        callback.onFailed("", "网络不给力");
                    }
                });
    }

}
