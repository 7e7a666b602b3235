/*
 * Sends a nickname change: updateNickname adds the new name to the parameters RequestParams builds
 * from an empty BaseRequest, calls AccountService.updateNickname and reports back to the view on
 * the main thread. Each outcome hides the loading state first; success hands the server's message
 * to the view, failure passes its code and message, and network errors go to networkError.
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

public class ModifyNickPresenter implements IPresenter {

    private IModifyNickView modifyNickView;
    /**
     * Replaced by each call, so only the latest request can be cancelled on detach.
     */
    private Subscription subscription;

    public ModifyNickPresenter(IModifyNickView modifyNickView) {
        this.modifyNickView = modifyNickView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public void updateNickname(String nickName) {
        modifyNickView.showLoading();
        BaseRequest params = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(params);
        // RequestParams is a mutable map, so the nickname is added after the base fields; a base
        // field with the same key would be replaced.
        paramMap.put("nickname", nickName);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(AccountService.class).updateNickname(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                modifyNickView.hideLoading();
                // The view gets result.msg, the server's own text, rather than a fixed string.
                modifyNickView.modifySuccess(result.msg);
            }

            @Override
            public void onFailed(String code, String msg) {
                modifyNickView.hideLoading();
                modifyNickView.error(code, msg);
            }

            @Override
            public void onNetworkError() {
                modifyNickView.hideLoading();
                modifyNickView.networkError();
            }
        });
    }

}
