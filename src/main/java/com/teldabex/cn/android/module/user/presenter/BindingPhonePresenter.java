/*
 * Drives the phone-binding screen through two server calls. binding submits a BindingRequest and,
 * on success, marks the user as logged in, stores the returned profile, reports the login to
 * analytics, registers a push alias off the main thread, tells the view and broadcasts a
 * LoginEvent. addInvite attaches an inviter to a customer. Both calls show a loading indicator
 * first and hide it in every outcome before the view's result callback. They share one
 * subscription field, so detachView cancels only the most recent request.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.manager.BindingService;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.model.request.BindingRequest;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.message.PushAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindingPhonePresenter implements IPresenter {
    private IBindingPhoneView mBindingPhoneView;
    private Subscription subscription;

    public BindingPhonePresenter(IBindingPhoneView mBindingPhoneView) {
        this.mBindingPhoneView = mBindingPhoneView;
    }

    public void binding(BindingRequest bindingRequest) {
        mBindingPhoneView.showLoading();
        Map<String, String> paramMap = new RequestParams(bindingRequest);

        Observable<BaseResponse<BindingUserInfo>> observable = RetrofitApi.createHttpApi(BindingService.class).bind(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<BindingUserInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<BindingUserInfo> result) {
                        mBindingPhoneView.hideLoading();
                        final BindingUserInfo info = result.data;
                        // Login state and profile are saved before the view hears of success, so
                        // anything bindingSuccess reads from UserManager already sees the new
                        // user.
                        UserManager.getInstance().setLogin(true);
                        UserManager.getInstance().saveUserInfo(info);
                        TalkingDataAppCpa.onLogin(info.getUserId());

                        // The push alias is registered on a new background thread, since this
                        // callback runs on the main thread. Its exceptions are caught and printed,
                        // so they cannot affect the login that has already been stored.
                        final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //参数1：用户ID参数2：别名类型（自定义）
                                try {
                                    // Links the push device to this user id under a fixed custom
                                    // alias type.
                                    mPushAgent.addAlias(info.getUserId(), "teldabex");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                        // The view is told first; then a LoginEvent with "1" and an empty second
                        // argument goes out on the app-wide event bus for other listeners.
                        mBindingPhoneView.bindingSuccess(info);
                        RxEventBus.getInstance().post(new LoginEvent("1", ""));
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mBindingPhoneView.hideLoading();
                        mBindingPhoneView.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        mBindingPhoneView.hideLoading();
                        mBindingPhoneView.networkError();
                    }
                });
    }

    /**
     * Sends the base parameters plus customer_id and invite. Success and failure go to the
     * invite-specific callbacks, while a network error uses the shared networkError.
     */
    public void addInvite(String customerId, String invitephone) {
        mBindingPhoneView.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        Map<String, String> paramMap = new RequestParams(baseRequest);
        // The two keys are put into the map after RequestParams has filled it from the base
        // request, so they are sent alongside the common fields.
        paramMap.put("customer_id", customerId);
        paramMap.put("invite", invitephone);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(BindingService.class).addInvite(paramMap);

        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        mBindingPhoneView.hideLoading();
                        mBindingPhoneView.addInviteSuccess();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mBindingPhoneView.hideLoading();
                        mBindingPhoneView.addInviteFailure(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        mBindingPhoneView.hideLoading();
                        mBindingPhoneView.networkError();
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
