/*
 * Loads a list of BeautyTitleBean from the NEW_ACCOUNT_BEAUTY_INFO endpoint and delivers it to a
 * BeautyTitleView. loadBeautyTitles first shows loading, then sends an empty BaseRequest through
 * BeautyApi and observes on the main thread. It stores the Subscription, which cancelRequest later
 * unsubscribes. Every callback hides loading, so the indicator clears on success, failure or
 * finish alike.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.BeautyTitleBean;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BeautyTitlePresenter implements PresenterLifecycle {
    private BeautyTitleView view;

    private Subscription subscription;

    public BeautyTitlePresenter(BeautyTitleView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * Calling this again before the previous request ends overwrites subscription, so
     * cancelRequest then reaches only the newest request.
     */
    public void loadBeautyTitles() {
        view.showLoading();
        BaseRequest mBaseRequest = new BaseRequest();
        RequestParams req = new RequestParams(mBaseRequest);
        subscription = RetrofitManager.create2(BeautyApi.class)
                .getBeautyTitles(UserUrl.NEW_ACCOUNT_BEAUTY_INFO,req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<BeautyTitleBean>>>(UserUrl.NEW_ACCOUNT_BEAUTY_INFO, req) {
                    @Override
                    public void onSuccess(BaseResponse<List<BeautyTitleBean>> response) {
                        view.hideLoading();
                        // Null data skips showBeautyTitles, but an empty non-null list is still
                        // passed on.
                        if (response.data != null) {
                            view.showBeautyTitles(response.code, response.msg, response.data);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Unlike the percentage presenter, failures reach the view through error
                        // with the server code and message.
                        view.error(code,msg);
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
