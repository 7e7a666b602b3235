/*
 * Checks an invite value with the server for an IRecommenderView. checkInvited shows loading and
 * sends the value as a CheckInvitedRequest. On the main thread it then hides loading before
 * calling exactly one of checkSuccess, error or networkError. The reply body is not read; success
 * is signalled only by the observer's onSuccess. detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.UserService;
import com.teldabex.cn.android.module.user.model.request.CheckInvitedRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CheckInvitedPresenter implements IPresenter {
    private IRecommenderView recommenderView;
    private Subscription subscription;

    public CheckInvitedPresenter(IRecommenderView recommenderView) {
        this.recommenderView = recommenderView;
    }

    public void checkInvited(String invite) {
        recommenderView.showLoading();
        CheckInvitedRequest params = new CheckInvitedRequest();
        // The invite string is passed as given, with no emptiness check here, so any validation
        // happens before this call or on the server.
        params.invite = invite;
        Map<String, String> paramMap = new RequestParams(params);
        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(UserService.class).checkInvited(paramMap);
        // Only the latest call's subscription is kept, and that is the one detachView cancels.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        recommenderView.hideLoading();
                        recommenderView.checkSuccess();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        recommenderView.hideLoading();
                        recommenderView.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        recommenderView.hideLoading();
                        recommenderView.networkError();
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
