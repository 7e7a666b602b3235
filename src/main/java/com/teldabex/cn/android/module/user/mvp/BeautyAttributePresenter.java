/*
 * Fetches the list of beauty attributes and passes it to BeautyInfoView. The request carries only
 * the base fields. The list arrives on the main thread, where each callback hides the loading
 * indicator first. A null list is not forwarded. Server errors go to showBeautyError, while a
 * network failure only clears the indicator. cancelRequest stops the fetch started last.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.BeautyInfoBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BeautyAttributePresenter implements PresenterLifecycle {

    private Subscription subscription;

    BeautyInfoView view;

    public BeautyAttributePresenter(BeautyInfoView notifyView) {
        this.view = notifyView;
    }

    public void loadBeautyAttributes() {
        view.showLoading();
        // No filter or paging parameters are added, so the whole list is requested in one call.
        RequestParams requestParams = new RequestParams(new BaseRequest());
        subscription = RetrofitManager.create2(BeautyApi.class).getBeautyInfos(UserUrl.NEW_ACCOUNT_BEAUTY_ATTRIBUTE, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<BeautyInfoBean>>>(UserUrl.NEW_ACCOUNT_BEAUTY_ATTRIBUTE, requestParams) {

                    @Override
                    public void onSuccess(BaseResponse<List<BeautyInfoBean>> response) {
                        view.hideLoading();
                        // Only a null list is skipped; an empty but non-null list is still passed
                        // to showBeautyInfo.
                        if (response.data != null) {
                            view.showBeautyInfo(response.code, response.msg, response.data);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.showBeautyError(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network failure clears the indicator without telling the view.
                        view.hideLoading();
                    }
                });

    }


    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops the fetch started last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
