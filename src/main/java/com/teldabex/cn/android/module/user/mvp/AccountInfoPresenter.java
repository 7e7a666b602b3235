/*
 * Fetches account info over the network and relays pushed message events to an AccountInfoView.
 * loadAccountInfo posts an empty base request to the account index URL and hands the response data
 * to the view on the main thread. onStart listens on the app-wide event bus for XNMsgEvent and
 * forwards each event's content and count to the view. Both subscriptions are kept in fields so
 * that cancelRequest can release them, and the host should call it when the screen goes away.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.xiaoneng.XNMsgEvent;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.module.user.navigation.AccountApi;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountInfoPresenter implements PresenterLifecycle {
    private AccountInfoView view;
    /**
     * Holds the in-flight account request so cancelRequest can unsubscribe it; each
     * loadAccountInfo call reassigns it.
     */
    private Subscription accountSubscription;
    /**
     * Event-bus subscription set by onStart; it stays active until cancelRequest is called.
     */
    private Subscription cacheSubscription;

    public AccountInfoPresenter(AccountInfoView view) {
        this.view = view;
    }

    public void loadAccountInfo() {
        // The request body carries only the common base fields; no account-specific parameters are
        // added.
        RequestParams requestParams = new RequestParams(new BaseRequest());

        // Results are observed on the main thread because every callback touches the view
        // directly.
        accountSubscription = RetrofitManager.create2(AccountApi.class)
                .getAccountInfo(UserUrl.NEWACCOUNT_INDEX, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<AccountInfo>>(UserUrl.NEWACCOUNT_INDEX, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<AccountInfo> result) {
                        view.showAccountInfo(result.data);
                    }

                    // Failures with a server code leave the view untouched; only onFinish reports
                    // a problem to the view.
                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {
        // Events are delivered on the main thread so showAccountStatus can update the UI.
        cacheSubscription = RxEventBus
                .getInstance()
                .observe(XNMsgEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object xnMsgEvent) {
                        // The bus stream was requested for XNMsgEvent, so each item is cast to
                        // that type before it is passed on.
                        onMsgEvent((XNMsgEvent) xnMsgEvent);
                    }

                    protected void onMsgEvent(XNMsgEvent event) {
                        view.showAccountStatus(event.content, event.count);
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Either field may still be null here if its method was never called.
        SubscriptionUtils.unsubscribeQuietly(accountSubscription);
        SubscriptionUtils.unsubscribeQuietly(cacheSubscription);
    }
}
