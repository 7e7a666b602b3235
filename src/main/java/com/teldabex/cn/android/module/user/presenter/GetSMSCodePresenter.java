/*
 * Requests an SMS verification code for a phone number and reports the outcome to an
 * IGetSMSCodeView on the main thread. Unlike the other presenters here, it shows no loading
 * indicator. On success it passes the server's message text to the view rather than any data.
 * detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.UserService;
import com.teldabex.cn.android.module.user.model.request.SMSCodeRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetSMSCodePresenter implements IPresenter {
    private IGetSMSCodeView getSMSCodeView;
    private Subscription subscription;

    public GetSMSCodePresenter(IGetSMSCodeView getSMSCodeView) {
        this.getSMSCodeView = getSMSCodeView;
    }

    public void getSMSCode(String phone, String type) {
        SMSCodeRequest request = new SMSCodeRequest();
        request.phone = phone;
        // Any non-empty type is sent as "1", and the given value itself is never sent. For
        // example, type "reset" sends type "1", while null or an empty string leaves the type as
        // SMSCodeRequest was constructed.
        if (!TextUtils.isEmpty(type)) {
            request.type = "1";
        }
        Map<String, String> paramMap = new RequestParams(request);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(UserService.class).getSMSCode(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The success message comes from the response's msg field, not from its
                        // data.
                        String msg = result.msg;
                        getSMSCodeView.getSMSCodeSuccess(msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getSMSCodeView.getSMSCodeFailure(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        getSMSCodeView.getSMSNetError();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
