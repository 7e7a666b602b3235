/*
 * Loads a survey of a given type and hands the result to SurveyView on the main thread. loadSurvey
 * puts the type into a request and subscribes. A success passes the code, message and payload, and
 * a server error goes to showSurveyError. No loading indicator is shown, and a network failure is
 * ignored, so in that case the view hears nothing. cancelRequest stops the pending load.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.user.navigation.BeautyApi;
import com.teldabex.cn.android.module.user.model.request.SurveyIndexRequest;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SurveyPresenter implements PresenterLifecycle {

    private Subscription subscription;

    /**
     * Package-private view; the constructor is the only place that sets it.
     */
    SurveyView view;

    public SurveyPresenter(SurveyView notifyView) {
        this.view = notifyView;
    }

    public void loadSurvey(int type) {
        SurveyIndexRequest request = new SurveyIndexRequest();
        // The type is sent as given; no range check is made here.
        request.type = type;

        RequestParams requestParams = new RequestParams(request);
        subscription = RetrofitManager.create2(BeautyApi.class).getSurveyIndex(ProductUrl.SURVEY_INDEX, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SurveyIndexBean>>(ProductUrl.SURVEY_INDEX, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<SurveyIndexBean> response) {
                        // The payload is forwarded without a null check, so showSurvey must accept
                        // null data.
                        view.showSurvey(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.showSurveyError(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }


    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the pending survey request.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
