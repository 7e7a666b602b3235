/*
 * Loads the count of Mailfareless coupons for the current user and hands the result to a
 * CouponView. loadMailfarelessCouponCount builds a base request, adds the customer id when one is
 * known and creates the CouponService call. It then shows loading and subscribes on the main
 * thread. Every callback hides loading, and only success passes response.data to the view.
 * cancelRequest releases the one tracked subscription.
 */
package com.teldabex.cn.android.module.user.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponse;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponseBean;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MailfarelessCouponPresenter implements PresenterLifecycle {

    private Subscription subscription;
    private final CouponView view;

    public MailfarelessCouponPresenter(CouponView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // The null check skips the unsubscribe when no load has been started.
        if (subscription != null) {
            SubscriptionUtils.unsubscribeQuietly(subscription);
        }
    }

    public void loadMailfarelessCouponCount() {
        RequestParams requestParams = new RequestParams(new BaseRequest());
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // customer_id is added only when user info exists and its id is non-empty; otherwise the
        // request goes out with the base fields alone.
        if (userInfo != null) {
            String id = userInfo.getUserId();
            if (!TextUtils.isEmpty(id)) {
                requestParams.put("customer_id", id);
            }
        }
        Observable<MailfarelessCouponResponse<MailfarelessCouponResponseBean>> observable = RetrofitManager.create2(CouponService.class)
                .getMailfarelessCouponCount(CouponUrl.COUOPN_MAILFARE_LIST, requestParams);
        // Loading is shown after the observable is built and just before subscribing, which is
        // when the Retrofit call actually starts.
        view.showLoading();
        subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MailfarelessCouponResponse<MailfarelessCouponResponseBean>>(CouponUrl.COUOPN_MAILFARE_LIST, requestParams) {
                    @Override
                    public void onSuccess(MailfarelessCouponResponse<MailfarelessCouponResponseBean> response) {
                        view.hideLoading();
                        view.showCoupon(response.data);
                    }

                    // Server-side failures hide the spinner but show nothing else; only onFinish
                    // reports a network error.
                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

}
