/*
 * Loads the full list of effects for an EffectListView. loadEffects shows loading, posts an empty
 * base request to the function-list URL and observes the reply on the main thread. Success hands a
 * list of EffectBean to showEffects, and failure hands over the error code and message. onFinish
 * reports a network error. Only the most recent subscription is kept, and that is the one
 * cancelRequest stops.
 */
package com.teldabex.cn.android.module.category.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.category.model.CategoryService;
import com.teldabex.cn.android.module.category.model.CategoryUrl;
import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 功效列表
 */
public class EffectListPresenter implements PresenterLifecycle {

    /**
     * Given in the constructor; every callback reports here, and it is never reassigned.
     */
    EffectListView view;
    private Subscription subscription;

    public EffectListPresenter(EffectListView view) {
        this.view = view;
    }

    public void loadEffects(){
        view.showLoading();
        // An empty base request asks for the complete list with no filter.
        BaseRequest data = new BaseRequest();
        RequestParams params = new RequestParams(data);
        // Each call replaces the previous subscription reference.
        subscription = RetrofitManager
                .create2(CategoryService.class)
                .getAllEffect(CategoryUrl.ATTRIBUTE_FUNCTIONLIST,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<EffectBean>>>(CategoryUrl.ATTRIBUTE_FUNCTIONLIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<EffectBean>> response) {
                        view.hideLoading();
                        view.showEffects(response.data);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        view.error(errorCode, errorMsg);
                    }

                    // Besides hiding loading, onFinish always ends with networkError on the view.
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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
