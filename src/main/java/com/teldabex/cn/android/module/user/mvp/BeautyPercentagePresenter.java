/*
 * Fetches a single BeautyPercentageBean from the NEW_ACCOUNT_BEAUTY_PERCENTAGE endpoint and passes
 * it to a BeautyPercentageView. loadBeautyPercentage wraps an empty BaseRequest in RequestParams
 * and sends it through the BeautyApi that RetrofitManager creates. It moves the results to the
 * Android main thread and keeps the resulting Subscription. cancelRequest unsubscribes that stored
 * Subscription, so callbacks stop reaching the view after it is called.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.BeautyPercentageBean;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BeautyPercentagePresenter implements PresenterLifecycle {
    /**
     * Package-private view that every callback below reports to; only the constructor sets it.
     */
    BeautyPercentageView view;

    /**
     * Holds only the most recent request; a second loadBeautyPercentage call replaces it, so
     * cancelRequest then stops just the newer one.
     */
    private Subscription subscription;

    public BeautyPercentagePresenter(BeautyPercentageView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    /**
     * This method never calls showLoading, so each callback here sends hideLoading to the view
     * without a matching show from this presenter.
     */
    public void loadBeautyPercentage() {
        // The request carries no parameters of its own beyond what BaseRequest and RequestParams
        // supply.
        BaseRequest baseRequest = new BaseRequest();
        RequestParams req = new RequestParams(baseRequest);
        // observeOn is needed because every callback touches the view; the same URL and params are
        // also handed to BaseSubscriber.
        subscription = RetrofitManager.create2(BeautyApi.class)
                .getBeautyPercentage(UserUrl.NEW_ACCOUNT_BEAUTY_PERCENTAGE,req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<BeautyPercentageBean>>(UserUrl.NEW_ACCOUNT_BEAUTY_PERCENTAGE,req) {
                    @Override
                    public void onSuccess(BaseResponse<BeautyPercentageBean> response) {
                        view.hideLoading();
                        // A response with null data only clears the loading indicator; the view
                        // gets no showBeautyPercentage call in that case.
                        if (response.data != null) {
                            view.showBeautyPercentage(response.code, response.msg, response.data);
                        }
                    }


                    @Override
                    public void onFailure(String code, String msg) {
                        // Failures are not passed on to the view; only the loading state is
                        // cleared.
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }
    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
