/*
 * Drives a screen that shows the user's points history and spends points, reporting every result
 * through CashCouponView. Each request shows loading, is built into RequestParams, is sent through
 * RetrofitManager and is observed on the main thread. On success it hides loading and hands the
 * code, message and data to the view. Both requests store their Subscription in one field, so
 * cancelRequest unsubscribes only the one started last.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.MeCoinService;
import com.teldabex.cn.android.module.coupon.model.request.CashCouponRequest;
import com.teldabex.cn.android.module.coupon.model.request.MeCoinRequest;
import com.teldabex.cn.android.module.coupon.model.response.CashCouponListBean;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinBean;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinListBean;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CashCouponPresenter implements PresenterLifecycle {

    /**
     * Receives every callback; set once in the constructor.
     */
    CashCouponView view;

    private Subscription subscription;

    public CashCouponPresenter(CashCouponView view){
        this.view = view;
    }

    /**
     * 使用美币
     */
    public void useCashCoupon2(String points){
        // The points string goes unchanged into the request's usePoints field and is posted to the
        // CHECK_USE_REWARD_POINTS endpoint.
        view.showLoading();
        CashCouponRequest cashCouponRequest = new CashCouponRequest();
        cashCouponRequest.usePoints = points;
        RequestParams params = new RequestParams(cashCouponRequest);
        subscription = RetrofitManager.create2(CouponService.class)
                .useCashCoupon(CouponUrl.CHECK_USE_REWARD_POINTS, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<UseCashCouponBean>>(CouponUrl.CHECK_USE_REWARD_POINTS, params) {
                    @Override
                    public void onSuccess(BaseResponse<UseCashCouponBean> useCashCouponBeanBaseResponse) {
                        view.hideLoading();
                        // The view gets the data together with the server code and message, so the
                        // view decides how to present a non-success code.
                        view.showUseResult(useCashCouponBeanBaseResponse.data, useCashCouponBeanBaseResponse.code, useCashCouponBeanBaseResponse.msg);
                    }

                    // Failure and finish hide loading; finish also reports a network error.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });

    }

    /**
     * 美币明细 for the older points screen: the first page of the points history, with the usable
     * amount.
     */
    public void reqCashCouponList() {
        view.showLoading();
        MeCoinRequest meCoinRequest = new MeCoinRequest();
        // Only the first page of 20 entries is requested, because this method takes no paging
        // arguments.
        meCoinRequest.pageIndex = 1;
        meCoinRequest.pageSize = 20;
        RequestParams params = new RequestParams(meCoinRequest);
        subscription = RetrofitManager.create2(MeCoinService.class).getMeCoin(UserUrl.NEW_ACCOUNT_REWARD_DETAIL, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<MeCoinBean>>(UserUrl.NEW_ACCOUNT_REWARD_DETAIL, params) {
                    @Override
                    public void onSuccess(BaseResponse<MeCoinBean> response) {
                        view.hideLoading();
                        // Each history entry is copied into a CashCouponListBean with its created
                        // time, title and amount. A null details list produces an empty list, not
                        // null.
                        List<CashCouponListBean> list = new ArrayList<>();
                        if (response.data.details != null) {
                            for (MeCoinListBean detail : response.data.details) {
                                list.add(new CashCouponListBean(detail.created, detail.title, detail.amount));
                            }
                        }
                        // availableAmount is cast to int before formatting, which drops the
                        // fraction: 12.9 is shown as "12".
                        view.loadCashCoupon(list, response.code, response.msg, String.valueOf((int) response.data.availableAmount));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure only the loading indicator is hidden; the view is not given
                        // the error code or message.
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
