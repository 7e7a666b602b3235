/*
 * Loads the account summary and submits a birthday change through an HTTP service built by
 * RetrofitApi, reporting each outcome to the view passed to the constructor. Each request first
 * shows the view's loading state and builds its parameter map from a fresh BaseRequest. Results
 * arrive on the Android main thread, and every callback hides loading before it forwards data or
 * an error. Both requests store their Subscription in the same field, so detachView cancels only
 * the request that was started last.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.AccountService;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UserInfoPresenter implements IPresenter {

    /**
     * Holds the subscription of the most recent request only; starting a second request overwrites
     * the first, which detachView can then no longer cancel.
     */
    private Subscription subscription;
    private IUserInfoView userInfoView;

    public UserInfoPresenter(IUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        // Cancels the last started request so its callbacks stop reaching the view once it is
        // detached.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public void getAccountSummaryInfo() {
        userInfoView.showLoading();
        BaseRequest params = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(params);
        Observable<BaseResponse<AccountSummaryInfo>> observable = RetrofitApi.createHttpApi(AccountService.class).getAccountSummaryInfo(paramMap);
        // Switching to the main thread before subscribing lets the callbacks below touch the view
        // directly.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<AccountSummaryInfo>>() {

                    @Override
                    public void onSuccess(BaseResponse<AccountSummaryInfo> result) {
                        userInfoView.hideLoading();
                        // Only the response's data part reaches the view; the rest of the
                        // BaseResponse is dropped.
                        userInfoView.getAccountSummaryInfoSuccess(result.data);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        userInfoView.hideLoading();
                        userInfoView.error(code, msg);

                    }

                    @Override
                    public void onNetworkError() {
                        userInfoView.hideLoading();
                        userInfoView.networkError();

                    }
                });
    }

    /**
     * 设置用户生日
     * @param birthday 生日
     */
    public void setBirthday(String birthday) {
        userInfoView.showLoading();
        BaseRequest params = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(params);
        // The birthday string is sent exactly as given, with no format check here.
        paramMap.put("birthday", birthday);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(AccountService.class).setBirthday(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        userInfoView.hideLoading();
                        // Success reports the server's message rather than any data, since this
                        // response carries no typed payload.
                        userInfoView.setBirthdaySuccess(result.msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        userInfoView.hideLoading();
                        // Server-side rejections go to the birthday-specific failure callback,
                        // while network errors below share the generic networkError with
                        // getAccountSummaryInfo.
                        userInfoView.setBirthdayFailure(code, msg);

                    }

                    @Override
                    public void onNetworkError() {
                        userInfoView.hideLoading();
                        userInfoView.networkError();

                    }
                });
    }

}
