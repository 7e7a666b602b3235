/*
 * Loads the detail of one attribute by its numeric id and hands it to an AttributeDetailView.
 * loadAttributeDetail puts the id into a request, shows the loading indicator and subscribes on
 * the main thread, and each callback hides the indicator first. If a success response has a null
 * payload, it is dropped after the indicator is hidden, so the view gets neither a detail nor an
 * error. The subscription field holds the latest call for cancelRequest.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.AttributeDetailRequest;
import com.teldabex.cn.android.module.user.model.response.AttributeDetailBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AttributeDetailPresenter implements PresenterLifecycle {

    private Subscription subscription;

    /**
     * Package-private, unlike the subscription; the constructor is the only place that sets it.
     */
    AttributeDetailView view;

    public AttributeDetailPresenter(AttributeDetailView notifyView) {
        this.view = notifyView;
    }

    public void loadAttributeDetail(int id) {
        AttributeDetailRequest request = new AttributeDetailRequest();
        // The id is sent as given; no range check is made here.
        request.id = id;

        view.showLoading();
        RequestParams requestParams = new RequestParams(request);
        subscription = RetrofitManager.create2(BeautyApi.class).getAttributeDetail(UserUrl.NEW_ACCOUNT_ATTRIBUTE_DETAIL, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<AttributeDetailBean>>(UserUrl.NEW_ACCOUNT_ATTRIBUTE_DETAIL, requestParams) {

                    @Override
                    public void onSuccess(BaseResponse<AttributeDetailBean> response) {
                        view.hideLoading();
                        // Guards showAttributeDetail against a null payload; the server code and
                        // message are forwarded with the data.
                        if (response.data != null) {
                            view.showAttributeDetail(response.code, response.msg, response.data);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network failure only clears the indicator; the view is not told about
                        // it.
                        view.hideLoading();
                    }
                });

    }


    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops delivery of the request started last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
