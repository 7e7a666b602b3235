/*
 * Posts a sign-in request and passes the outcome to an ISignin view. reqSignin shows loading,
 * turns an empty BaseRequest into form fields, calls SignInService and observes the reply on the
 * main thread. detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.SignInService;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SignInPresenter implements IPresenter{

    ISignin iSignin;
    /**
     * Holds the subscription from the latest reqSignin call; each call overwrites it, so
     * detachView cancels only the most recent request.
     */
    private Subscription subSignin;

    public SignInPresenter(ISignin iSignin){
        this.iSignin = iSignin;
    }

    @Override
    public void attachView() {

    }


    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subSignin);
    }


    /**
     * 签到
     */
    public void reqSignin(){

        // Success, failure and network error all call hideLoading, so the indicator is always balanced.
        iSignin.showLoading();

        BaseRequest signInRequset = new BaseRequest();
        //请求转为Map
        Map<String, String> paramMap = new RequestParams(signInRequset);

        //封装API请求接口
        Observable<BaseResponse<String>> observable = RetrofitApi.createHttpApi(SignInService.class).signin(paramMap);
        // observeOn delivers the callbacks on the main thread so they can touch views, and the
        // returned Subscription is what detachView cancels.
        subSignin = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<String>>(){

            @Override
            public void onSuccess(BaseResponse<String> result) {
                iSignin.hideLoading();
                // result.data is a string such as "3", which NewSignInActivity turns into lit day
                // images and a message.
                iSignin.signin(result.data);
            }

            @Override
            public void onFailed(String code, String message) {
                iSignin.hideLoading();
                // Only the server message reaches the view; the code is dropped.
                iSignin.signinFaliure(message);
            }

            @Override
            public void onNetworkError() {
                iSignin.hideLoading();
                iSignin.networkError();
            }
        });
    }
}
