/*
 * Requests an SMS code for a phone number from the SMS_GETAUTH endpoint and reports the outcome to
 * an SmsView. sendSmsCode fills an SMSCodeRequest, wraps it in RequestParams and calls
 * UserApi.fetchData, observing results on the main thread. The Subscription is kept so
 * cancelRequest can unsubscribe it. Success passes the response message, failure passes code and
 * message, and onFinish maps to onSmsNetworkError.
 */
package com.teldabex.cn.android.module.user.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.request.SMSCodeRequest;
import com.teldabex.cn.android.module.user.navigation.UserApi;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SmsCodePresenter implements PresenterLifecycle {
    private SmsView view;

    private Subscription subscription;

    public SmsCodePresenter(SmsView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * Neither showLoading nor hideLoading is called here, so any progress state around sending
     * belongs to the view's own callbacks.
     */
    public void sendSmsCode(String mobile_phone, String type) {
        SMSCodeRequest mSMSCodeRequest = new SMSCodeRequest();
        mSMSCodeRequest.phone = mobile_phone;
        // A null or empty type leaves the field at SMSCodeRequest's default instead of overwriting
        // it with an empty value.
        if(!TextUtils.isEmpty(type)){
            mSMSCodeRequest.type = type;
        }

        RequestParams req = new RequestParams(mSMSCodeRequest);
        // Each call overwrites subscription, so cancelRequest reaches only the latest send.
        subscription = RetrofitManager.create2(UserApi.class)
                .fetchData(UserUrl.SMS_GETAUTH, req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.SMS_GETAUTH, req) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // onSmsSent receives the server's msg text, not the code or any
                                // data field.
                                String success = response.msg;
                                view.onSmsSent(success);
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                view.onSmsError(code, msg);
                            }

                            @Override
                            public void onFinish() {
                                view.onSmsNetworkError();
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
