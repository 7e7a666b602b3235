package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.request.CashCouponRequest;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sends a reward-point use request and hands the outcome to CashCouponView. cancelRequest drops
 * the pending call.
 */
public class CashCouponPresenter implements PresenterLifecycle {

    CashCouponView view;

    private Subscription subscription;

    public CashCouponPresenter(CashCouponView view){
        this.view = view;
    }

    /**
     * 使用美币
     */
    public void useCashCoupon2(String points){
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
                        // Loading is hidden before the result is shown. The response code and msg
                        // go to the view with data, which is not null-checked.
                        view.hideLoading();
                        view.showUseResult(useCashCouponBeanBaseResponse.data, useCashCouponBeanBaseResponse.code, useCashCouponBeanBaseResponse.msg);
                    }

                    // Failure and finish leave the view untouched. Only onSuccess hides loading
                    // here.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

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
