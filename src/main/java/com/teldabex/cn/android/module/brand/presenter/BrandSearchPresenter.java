/*
 * Backs a brand search screen with two independent jobs, each tracked in its own subscription
 * field so cancelRequest can stop both. loadBrandCards fetches the brand card list from the
 * network, while searchBrand matches keywords against BrandCardBeanCache.brandCardBeanListCache on
 * a new thread and reports one card or none on the main thread. searchBrand reads only that cache,
 * never the list fetched here, so its matches depend on whatever has been stored in the cache
 * before the call.
 */
package com.teldabex.cn.android.module.brand.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.brand.model.BrandCardBeanCache;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandCardBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BrandSearchPresenter implements PresenterLifecycle{

    private Subscription cardsSubscription;

    private BrandCardView2 view;

    private Subscription searchSubscription;


    public BrandSearchPresenter(BrandCardView2 view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    public void loadBrandCards() {

        BaseRequest request = new BaseRequest();
        RequestParams params = new RequestParams(request);

        String api = BrandUrl.BRAND_CARDS;
        // Both failure and onFinish call showLoading2, so the view shows the same state for a
        // server error as for the other path.
        cardsSubscription = RetrofitManager.create2(BrandService.class).reqBrandCards(api, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<BrandCardBean>>>(api, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<BrandCardBean>> body) {
                        view.hideLoading();

                        List<BrandCardBean> list = body.data;

                        if (list != null && list.size() > 0) {
                            view.showCards(list);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.showLoading2();
                    }

                    @Override
                    public void onFinish() {
                        view.showLoading2();
                    }
                });
    }

    /**
     * Matching runs in two passes and stops at the first hit: a keyword token found inside a
     * brand's search keys, then a brand search key found inside a token. Order decides the winner,
     * not closeness; e.g. for ["nike air"] the first cached card whose keys contain "nike" wins
     * before "air" is tried.
     */
    public void searchBrand(final List<String> keywords) {

        searchSubscription = Observable.just(keywords)
                .map(new Func1<List<String>, BrandCardBean>() {
                    /**
                     * 查找品牌算法
                     */
                    public BrandCardBean findBrand(List<String> list) {

                        // 品牌搜索词包含关键词
                        for (int i = 0; i < keywords.size(); i++) {
                            // Keywords are lowercased and split on runs of whitespace; a leading
                            // space yields an empty first token, which the isEmpty checks skip,
                            // e.g. " nike" gives ["", "nike"].
                            String[] split = keywords.get(i).toLowerCase().split("\\s+");
                            for (int j = 0; j < split.length; j++) {

                                String key = split[j];

                                for (BrandCardBean bean : BrandCardBeanCache.brandCardBeanListCache) {

                                    // Pass one compares against the lowercased string form of the
                                    // whole search-key collection, and that whole string, not a
                                    // single key, is stored as the matched key.
                                    String searchKey = bean.getSearchKey().toString().toLowerCase();
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(searchKey) && searchKey.contains(key)) {
                                        // setMatchedSearchKey changes the bean held in the shared
                                        // cache, so the value stays on it into later searches
                                        // until overwritten.
                                        bean.setMatchedSearchKey(searchKey);
                                        return bean;
                                    }
                                }
                            }
                        }

                        // 关键词包含品牌搜索词
                        for (int i = 0; i < keywords.size(); i++) {
                            String[] split = keywords.get(i).toLowerCase().split("\\s+");
                            for (int j = 0; j < split.length; j++) {

                                String key = split[j];

                                if (!TextUtils.isEmpty(key)) {
                                    for (BrandCardBean bean : BrandCardBeanCache.brandCardBeanListCache) {
                                        for (String searchKey : bean.getSearchKey()) {
                                            // Pass two stores the search key in its original case;
                                            // e.g. token "nikeshoes" matches a key "Nike" and
                                            // stores "Nike".
                                            if (!TextUtils.isEmpty(searchKey) && key.contains(searchKey.toLowerCase())) {
                                                bean.setMatchedSearchKey(searchKey);
                                                return bean;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // No match in either pass yields null, which the subscriber turns into
                        // hideLoading2.
                        return null;
                    }


                    @Override
                    public BrandCardBean call(List<String> strings) {
                        // The argument is the same list as the captured keywords, since
                        // Observable.just emits that list, and findBrand reads the captured one.
                        return findBrand(strings);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrandCardBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BrandCardBean cardBean) {

                        showMatchedBrand(cardBean);

                    }

                    public void showMatchedBrand(BrandCardBean cardBean) {

                        if (cardBean != null) {
                            view.showCard(cardBean);
                        } else {
                            view.hideLoading2();
                        }
                    }


                });
    }

    @Override
    public void cancelRequest() {
        // Stops the card request and any pending search together.
        SubscriptionUtils.unsubscribeQuietly(cardsSubscription);
        SubscriptionUtils.unsubscribeQuietly(searchSubscription);
    }
}
