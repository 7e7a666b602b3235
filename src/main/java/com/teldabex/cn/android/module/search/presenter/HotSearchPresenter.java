/*
 * Drives the hot-search screen. It fetches hot keywords for display and downloads a
 * keyword-to-link map, which it caches as JSON in shared preferences. For a typed key, it decides
 * whether to open a linked page or the normal result page. checkSearchKey only finds links after
 * loadKeywordLink has succeeded at some earlier point; until then every key goes to the result
 * page. Both requests store their subscription in one field, which holds whichever was started
 * last and is released in detachView.
 */
package com.teldabex.cn.android.module.search.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.search.model.SearchService;
import com.teldabex.cn.android.module.search.model.SearchUrl;
import com.teldabex.cn.android.module.search.model.bean.KeywordLinkBean;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HotSearchPresenter implements IPresenter {

    private HotSearchView mHotSearchView;
    private Subscription subscription;

    public HotSearchPresenter(HotSearchView mHotSearchView) {
        this.mHotSearchView = mHotSearchView;
    }

    /**
     * There is no observeOn here, because the callback only writes preferences and touches no
     * view. On failure or network error the previously cached string stays in place.
     */
    public void loadKeywordLink() {
        Observable<BaseResponse<Map<String, KeywordLinkBean>>> observable = RetrofitApi.createHttpApi(SearchService.class).getKeywordLink(SearchUrl.SEARCH_GETKEYWORDLINK, new RequestParams(new BaseRequest()));

        subscription = observable.subscribe(new ResponseObserver<BaseResponse<Map<String, KeywordLinkBean>>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, KeywordLinkBean>> result) {
                Map<String, KeywordLinkBean> keywordLinkMap = result.data;

                // checkSearchKey builds Gson the same way to read the string back as the same map
                // type.
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                String mJsonStr = gson.toJson(keywordLinkMap);

                // cache the keyword-to-link map for checkSearchKey
                SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "keywordJsonStr", mJsonStr);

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
     * Compares key with each cached bean's keyword using case-sensitive equals and stops at the
     * first match. A non-empty link goes to toActivity, otherwise the key goes to toSearchResult.
     * For example, with a cached bean whose keyword is "phone" and link L, "phone" opens L, while
     * "Phone" goes to the results page.
     */
    public void checkSearchKey(String key) {

        String keywordJsonStr = (String) SharedPrefsUtils.getValue(TeldaBexApplication.getInstance(), "keywordJsonStr", "");

        if (!TextUtils.isEmpty(keywordJsonStr)) {

            String url = "";
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            Type type = new TypeToken<Map<String, KeywordLinkBean>>() {
            }.getType();
            Map<String, KeywordLinkBean> retMap = gson.fromJson(keywordJsonStr, type);

            // A null map is written by toJson as JSON null and parses back to null. The empty set
            // then skips the loop, so the key goes to the results page.
            Set<String> keySet = retMap == null ? Collections.<String>emptySet() : retMap.keySet();

            for (String k : keySet) {
                System.out.println("key:" + key + " values:" + retMap.get(k));

                KeywordLinkBean a = retMap.get(k);

                // Matching uses the bean's keyword field, not the map key. A matching bean with an
                // empty link still leads to toSearchResult.
                if (a.getKeyword().equals(key)) {
                    url = a.getLink();
                    break;
                }
            }

            if (TextUtils.isEmpty(url)) {
                mHotSearchView.toSearchResult(key);
            } else {
                mHotSearchView.toActivity(url);

            }


        } else {
            mHotSearchView.toSearchResult(key);
        }
    }

    //获取热搜关键字
    public void getHotKeys() {
        // Loading is shown before the request and hidden in each of the three callbacks, so every
        // outcome clears it.
        mHotSearchView.showLoading();
        BaseRequest request = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(request);
        Observable<BaseResponse<List<String>>> observable = RetrofitApi.createHttpApi(SearchService.class).getHotKeys(SearchUrl.SEARCH_HOT, paramMap);
        subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<List<String>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<String>> result) {
                        mHotSearchView.hideLoading();
                        mHotSearchView.getHotKeysSuccess(result.data);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mHotSearchView.hideLoading();
                        mHotSearchView.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        mHotSearchView.hideLoading();
                        mHotSearchView.networkError();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels only the subscription currently in the field, which belongs to the most recently
        // started request.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
