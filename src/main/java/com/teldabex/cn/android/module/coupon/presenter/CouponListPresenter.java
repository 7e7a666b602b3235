/*
 * Loads the coupons a customer can pick for a warehouse and checks a chosen coupon, reporting
 * through CouponSelectView. The two requests keep separate Subscriptions, so cancelRequest can
 * release both. Each request is sent through RetrofitManager to an OrderUrl endpoint and observed
 * on the main thread. Only the check request shows and hides loading on success; the list request
 * calls hideLoading only on failure.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.request.CouponRequest;
import com.teldabex.cn.android.module.coupon.model.response.CouponListInfo;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.response.CheckCouponResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CouponListPresenter implements PresenterLifecycle {

    CouponSelectView view;

    private Subscription couponListSubscription;
    private Subscription checkCouponSubscription;

    public CouponListPresenter(CouponSelectView view) {
        this.view = view;
    }

    public void loadCouponList(String customerId, String warehouse){

        // The caller supplies the customer id and warehouse; unlike the other coupon requests,
        // nothing here reads them from UserManager.
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.customer_id = customerId;
        couponRequest.warehouse = warehouse;
        RequestParams paras = new RequestParams(couponRequest);
        couponListSubscription = RetrofitManager.create2(CouponService.class)
                .getCouponList(OrderUrl.COUPON_LIST, paras).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<CouponListInfo>>>(OrderUrl.COUPON_LIST, paras) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponListInfo>> listBaseResponse) {
                        // A null response or null data is dropped without any view call, so the
                        // screen keeps its previous list.
                        if (listBaseResponse != null && listBaseResponse.data != null) {
                            view.showCouponList(listBaseResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.networkError();
                    }

                });

    }

    public void checkCoupon2(int parentFlag, String customerId, String warehouse, String couponId, String coupon_code) {
        view.showLoading();

        // Parameters start from BaseRequest's fields, and the check keys are then added to the map
        // by name.
        Map<String, String> paras = new RequestParams(new BaseRequest());
        paras.put("customer_id", customerId);
        paras.put("warehouse", warehouse);
        // 3: checked by coupon code, 2: checked by coupon id
        if(parentFlag == 3){
            paras.put("coupon_code", coupon_code);
        }else if(parentFlag == 2){
            paras.put("coupon_id", couponId);
        }

        // With any parentFlag other than 2 or 3, such as 1, the check is sent with only
        // customer_id and warehouse.
        checkCouponSubscription = RetrofitManager.create2(CouponService.class)
                .checkCoupon(OrderUrl.CHECK_COUPON, paras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CheckCouponResponseBean>>(OrderUrl.CHECK_COUPON, paras) {
                    @Override
                    public void onSuccess(BaseResponse<CheckCouponResponseBean> checkCouponResponseBeanBaseResponse) {
                        view.hideLoading();
                        // The whole response, including code and message, is passed on, leaving
                        // success or rejection to the view.
                        view.showCheckResult(checkCouponResponseBeanBaseResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        // Unlike the list request, a failed check hands its code and message to
                        // the view.
                        view.showCheckError(errorCode, errorMsg);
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
        SubscriptionUtils.unsubscribeQuietly(couponListSubscription);
        SubscriptionUtils.unsubscribeQuietly(checkCouponSubscription);
    }
}
