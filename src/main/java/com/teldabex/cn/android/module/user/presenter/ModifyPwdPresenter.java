/*
 * Changes the password: updatePassword adds the old and new password to the parameters built from
 * an empty BaseRequest, calls AccountService.updatePassword and relays the result to the view on
 * the main thread. Each outcome hides the loading state before its view call; success passes the
 * server's message, failure the code and message. No stored login state is changed here, and
 * detachView cancels the held subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.AccountService;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModifyPwdPresenter implements IPresenter {

    private IModifyPwdView modifyPwdView;
    /**
     * Replaced by each call; only the latest request is cancelled on detach.
     */
    private Subscription subscription;

    public ModifyPwdPresenter(IModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public void updatePassword(String orgPassword, String newPassword) {
        modifyPwdView.showLoading();
        BaseRequest params = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(params);
        // Both values are sent exactly as passed, so checking that they are non-empty or that they
        // differ is left to the caller.
        paramMap.put("oldPassword", orgPassword);
        paramMap.put("newPassword", newPassword);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(AccountService.class).updatePassword(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                modifyPwdView.hideLoading();
                modifyPwdView.modifySuccess(result.msg);
            }

            @Override
            public void onFailed(String code, String msg) {
                modifyPwdView.hideLoading();
                modifyPwdView.error(code, msg);
            }

            @Override
            public void onNetworkError() {
                modifyPwdView.hideLoading();
                modifyPwdView.networkError();
            }
        });
    }

}
