/*
 * Drives an account screen through its view: loadAccountInfo fetches the account summary, and
 * setBirthday posts a new birthday. Each request shows a loading indicator first, and every
 * callback of its subscriber hides it again. observeOn delivers results on the Android main
 * thread, so all view calls happen there. Both requests write the single subscription field, so
 * cancelRequest stops only the request started last. onStart does nothing.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.AccountApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AccountInfoPresenter2 implements PresenterLifecycle {

    /**
     * Set once in the constructor and never cleared; a callback that arrives after the screen is
     * gone still reaches it unless cancelRequest ran first.
     */
    private AccountSummaryView view;
    /**
     * Handle of the request started last; it is null until loadAccountInfo or setBirthday has run
     * once.
     */
    private Subscription subscription;


    public AccountInfoPresenter2(AccountSummaryView view) {
        this.view = view;
    }

    public void loadAccountInfo() {

        // The indicator is shown before the request is built so that each of the three callbacks
        // below can hide it.
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        // The request carries only the base fields; the same params object is also handed to the
        // subscriber along with the URL.
        RequestParams params = new RequestParams(baseRequest);

        // observeOn moves delivery to the main thread, which is needed because every callback
        // touches the view.
        subscription = RetrofitManager.create2(AccountApi.class).getAccountSummary(UserUrl.NEWACCOUNT_GETINFO, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<AccountSummaryInfo>>(UserUrl.NEWACCOUNT_GETINFO, params) {
                    @Override
                    public void onSuccess(BaseResponse<AccountSummaryInfo> response) {

                        view.hideLoading();

                        // The payload is passed on as it is, so a null response.data reaches
                        // showSummary unchanged.
                        view.showSummary(response.data);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A server error only hides the indicator; its code and message are not
                        // passed to the view.
                        view.hideLoading();

                    }

                    @Override
                    public void onNetworkError() {
                        view.hideLoading();
                        view.networkError();
                    }
                });

    }

    public void setBirthday(String day) {

        view.showLoading();

        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        // The birthday string is sent unchanged as an extra "birthday" parameter beside the base
        // fields; its format is not checked here.
        params.put("birthday", day);

        subscription = RetrofitManager.create2(AccountApi.class).logoutAccount(UserUrl.NEWACCOUNT_SETBIRTHDAY, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.NEWACCOUNT_SETBIRTHDAY, params) {

                    @Override
                    public void onSuccess(BaseResponse response) {

                        view.hideLoading();
                        // On success the user sees the server's own message text.
                        view.showMessage(response.msg);
                    }

                    @Override
                    public void onError(String code, String msg) {

                        view.hideLoading();
                        view.showError(code, msg);
                    }

                    @Override
                    public void onNetworkError() {

                        view.hideLoading();
                        view.networkError();
                    }
                });

    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes whichever request was started last; call it when the screen goes away so
        // that no late callback touches the view.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
