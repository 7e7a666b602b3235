/*
 * Drives the search screen: it fetches the keyword-to-link map and caches it as JSON in shared
 * preferences, later resolves a typed keyword against that cache to open either a link or a plain
 * search, and loads hot search terms for display. All results go to the SearchView given at
 * construction. Both network loads write their subscription into one field, so cancelRequest
 * reaches only the most recent one, and openKeyword can use only what loadKeywordLinks has already
 * cached.
 */
package com.teldabex.cn.android.module.search.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.bean.KeywordLinkBean;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class SearchPresenter implements PresenterLifecycle {

    private SearchView view;

    /**
     * Holds the latest load's subscription; a new load overwrites it without unsubscribing the
     * previous one.
     */
    private Subscription subscription;

    public SearchPresenter(SearchView view) {
        this.view = view;
    }


    /**
     * Refreshes the cached keyword map; failures are ignored and leave any earlier cache in place,
     * and the view is never notified.
     */
    public void loadKeywordLinks() {

        RequestParams params = new RequestParams(new BaseRequest());

        // Unlike loadHotKeys there is no switch to the main thread; the handler only writes
        // preferences.
        subscription = RetrofitManager.create2(SearchService.class)
                .getKeywordLink(SearchUrl.SEARCH_GETKEYWORDLINK, params)
                .subscribe(new BaseSubscriber<BaseResponse<Map<String, KeywordLinkBean>>>(SearchUrl.SEARCH_GETKEYWORDLINK, params) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, KeywordLinkBean>> response) {
                        //缓存json
                        Map<String, KeywordLinkBean> map = response.data;

                        // Same Gson settings as in openKeyword, so the stored JSON is read back
                        // the way it was written.
                        Gson gson = new GsonBuilder()
                                .enableComplexMapKeySerialization()
                                .create();
                        String jsonTmp = NBSGsonInstrumentation.toJson(gson, map);

                        // The key keywordJsonStr is shared with openKeyword and replaces any
                        // earlier cache.
                        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "keywordJsonStr", jsonTmp);
                    }

                    @Override
                    public void onFailure(String code, String message) {


                    }

                    @Override
                    public void onFinish() {


                    }
                });

    }

    /**
     * Resolves a keyword against the cache: if an entry's keyword equals the input, its link is
     * opened, otherwise a search runs. For example, with one cached entry whose keyword is "sale"
     * and link L, openKeyword("sale") calls openLink(L), while openKeyword("shoes") calls
     * openSearch("shoes").
     */
    public void openKeyword(String keyword) {

        // The empty default means nothing is cached yet, which leads straight to openSearch.
        String jsonValue = (String) SharedPrefsUtils.getValue(TeldaBexApplication.getInstance(), "keywordJsonStr", "");

        if (!TextUtils.isEmpty(jsonValue)) {

            //反序列化 获取最新json 查找keyword对应的link
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            Type type = new TypeToken<Map<String, KeywordLinkBean>>() {
            }.getType();
            Map<String, KeywordLinkBean> map = (Map<String, KeywordLinkBean>) NBSGsonInstrumentation.fromJson(gson, jsonValue, type);

            // 遍历
            String link = "";
            // JSON that decodes to null gives an empty key set, so link stays empty and the
            // keyword is searched.
            Set<String> keys = map == null ? Collections.<String>emptySet() : map.keySet();

            for (String key : keys) {
                System.out.println("key:" + keyword + " values:" + map.get(key));

                KeywordLinkBean bean = map.get(key);

                // Matching uses the bean's own keyword, not the map key; the first match in map
                // iteration order wins, and a null bean or null keyword throws.
                if (bean.getKeyword().equals(keyword)) {
                    link = bean.getLink();
                    break;
                }
            }

            // A link that is null or empty, whether from no match or from an entry with no link,
            // falls back to a search.
            if (TextUtils.isEmpty(link)) {
                //搜索关键字
                view.openSearch(keyword);
            } else {
                //打开h5
                view.openLink(link);
            }
        } else {

            //搜索关键字
            view.openSearch(keyword);
        }
    }


    /**
     * Shows the loading indicator, then delivers either the hot terms or an error to the view on
     * the main thread.
     */
    public void loadHotKeys() {
        view.showLoading();

        RequestParams params = new RequestParams(new BaseRequest());

        subscription = RetrofitManager.create2(SearchService.class)
                .getHotKeys(SearchUrl.SEARCH_HOT, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<String>>>(SearchUrl.SEARCH_HOT, params) {
                    // Every callback hides the loading indicator, so it is cleared whichever one
                    // BaseSubscriber calls.
                    @Override
                    public void onSuccess(BaseResponse<List<String>> response) {
                        view.hideLoading();
                        view.showHotKeys(response.data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        view.hideLoading();
                        view.error(code, message);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes only the subscription that either load stored last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
