/*
 * Fetches the signed-in account's details for an IAccountInfoView. getAccountInfo sends a request
 * that carries only the base parameters, takes the reply on the Android main thread, and sends
 * each outcome to one view callback. The subscription is kept so that detachView can cancel a
 * pending request when the screen goes away.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.AccountService;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AccountInfoPresenter implements IPresenter {
    private IAccountInfoView accountInfoView;
    private Subscription subscription;

    public AccountInfoPresenter(IAccountInfoView accountInfoView) {
        this.accountInfoView = accountInfoView;
    }

    public void getAccountInfo() {
        BaseRequest baseRequest = new BaseRequest();
        // RequestParams turns the base request into the string map that the service method
        // expects; no extra keys are added here.
        Map<String, String> paramMap = new RequestParams(baseRequest);

        Observable<BaseResponse<AccountInfo>> observable = RetrofitApi.createHttpApi(AccountService.class).getAccountInfo(paramMap);

        // Moving to the main thread before subscribing lets the callbacks touch the view directly;
        // the stored subscription is the one detachView cancels.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<AccountInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<AccountInfo> result) {
                        AccountInfo info = result.data;
                        accountInfoView.getAccountInfoSuccess(info);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        accountInfoView.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        accountInfoView.networkError();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels the latest stored request so that its callbacks no longer reach the detached
        // view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
