/*
 * Asks the server whether the phone in an IfBindingRequest is already bound and splits the outcome
 * three ways on the main thread. A successful reply means the account exists: the user is logged
 * in locally, the profile is saved, the login is reported to analytics, a push alias is registered
 * on a background thread, the view is told and a LoginEvent is posted. A failure code of "2" means
 * no binding and hands the original request back to the view. Any other failure, or a network
 * error, goes to the generic callbacks.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.manager.BindingService;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.model.request.IfBindingRequest;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.message.PushAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 判断手机号是否绑定
 */

public class IfBindingPresenter implements IPresenter {
    private IIfBindingView iIfBindingView;
    private Subscription subscription;

    public IfBindingPresenter(IIfBindingView iIfBindingView) {
        this.iIfBindingView = iIfBindingView;
    }

    /**
     * The request is final so that the failure callback can pass the same object to noBinding.
     */
    public void queryIfBinding(final IfBindingRequest ifBindingRequest) {
        iIfBindingView.showLoading();
        Map<String, String> paramMap = new RequestParams(ifBindingRequest);

        Observable<BaseResponse<BindingUserInfo>> observable = RetrofitApi.createHttpApi(BindingService.class).queryIfBinding(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<BindingUserInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<BindingUserInfo> result) {
                        iIfBindingView.hideLoading();
                        // The response holds a BindingUserInfo, used here through its UserInfo
                        // type for saving and for the user id.
                        final UserInfo info = result.data;
                        UserManager.getInstance().setLogin(true);
                        UserManager.getInstance().saveUserInfo(info);
                        TalkingDataAppCpa.onLogin(info.getUserId());

                        final PushAgent mPushAgent = PushAgent.getInstance(TeldaBexApplication.getInstance());
                        // The alias is registered off the main thread, and its exceptions are
                        // caught and printed, so a push failure does not undo or interrupt the
                        // login already stored.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //参数1：用户ID参数2：别名类型（自定义）
                                try {
                                    mPushAgent.addAlias(info.getUserId(), "teldabex");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                        iIfBindingView.hasBindingSuccess();
                        // The event goes out after the view callback and carries "1" and an empty
                        // string, the same values the phone-binding flow posts.
                        RxEventBus.getInstance().post(new LoginEvent("1", ""));
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        iIfBindingView.hideLoading();
                        // Code "2" is the only failure treated as not bound. For example, a reply
                        // with code "2" calls noBinding, while code "3" shows the server message
                        // through error.
                        if (code.equals("2")){
                            iIfBindingView.noBinding(ifBindingRequest);
                        }else {
                            iIfBindingView.error(code, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        iIfBindingView.hideLoading();
                        iIfBindingView.networkError();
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
