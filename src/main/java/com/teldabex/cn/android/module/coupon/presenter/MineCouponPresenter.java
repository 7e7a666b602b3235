/*
 * Backs the my-coupons screen: it fetches the user's coupon counts per state, a coupon list of one
 * type, and a link to more coupons, and reports through MineCouponView. Each of the three requests
 * has its own Subscription, so cancelRequest releases all of them. Every request runs through
 * RetrofitManager and is observed on the main thread. The count and list requests add customer_id
 * only when a user with a non-empty id is loaded.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.request.MineCouponRequest;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountResponse;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MineCouponPresenter implements PresenterLifecycle {

    /**
     * Receives every callback; set once in the constructor.
     */
    MineCouponView view;

    private Subscription countSubscription;
    private Subscription listSubscription;
    private Subscription urlSubscription;

    public MineCouponPresenter(MineCouponView view) {
        this.view = view;
    }

    /**
     * 获取优惠券可用数量
     */
    public void fetchCouponCount() {

        // Uses the same parameters as CouponHelper's count request, but here all four counts go to
        // the view instead of an event.
        Map<String, String> paras = new RequestParams(new BaseRequest());
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        if (userInfo != null) {
            String valueSkin = userInfo.getUserId();
            if (!TextUtils.isEmpty(valueSkin)) {
                paras.put("customer_id", valueSkin);
            }

        }

        countSubscription = RetrofitManager.create2(CouponService.class)
                .getCouponCount(CouponUrl.COUPON_COUNT, paras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CouponCountResponse<CouponCountBean>>(CouponUrl.COUPON_COUNT, paras) {
                    @Override
                    public void onSuccess(CouponCountResponse<CouponCountBean> couponCountResponse) {
                        // getUnexpiredCount fills the view's fourth parameter, which
                        // MineCouponView names available, so the first and fourth arguments are
                        // different counts.
                        view.loadCouponCount(couponCountResponse.data.getAvailableCount(), couponCountResponse.data.getExpiredCount(),
                                couponCountResponse.data.getUsedCount(), couponCountResponse.data.getUnexpiredCount(), couponCountResponse.code, couponCountResponse.msg);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    /**
     * 获取优惠券列表type
     * @param type
     */
    public void loadCouponList(String type) {

        // The whole list for the type is requested in one call, with no page index or size, unlike
        // MineCouponLoader.
        view.showLoading();
        MineCouponRequest mineCouponRequest = new MineCouponRequest();
        mineCouponRequest.type = type;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String valueSkin = userInfo.getUserId();
            if (!TextUtils.isEmpty(valueSkin)) {
                mineCouponRequest.customer_id = valueSkin;
            }
        }

        RequestParams paras = new RequestParams(mineCouponRequest);
        listSubscription =RetrofitManager.create2(CouponService.class)
                .getMineCouponList(CouponUrl.COUPON_LIST, paras).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<MineCouponBean>>>(CouponUrl.COUPON_LIST, paras) {
                    @Override
                    public void onSuccess(BaseResponse<List<MineCouponBean>> listBaseResponse) {
                        view.hideLoading();
                        // data is passed through as is, so an empty list reaches the view
                        // unchanged.
                        view.loadCouponList(listBaseResponse.data);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.hideLoading();
                        // Unlike the other two requests, a list failure is reported to the view
                        // with its code and message.
                        view.loadCouponListFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }

                });
    }

    /**
     * 获取更多优惠券链接
     */
    public void fetchCouponUrl(){
        view.showLoading();
        // The link request carries only the base fields.
        RequestParams params = new RequestParams(new BaseRequest());
        urlSubscription = RetrofitManager.create2(CouponService.class)
                .getMineCouponUrl(CouponUrl.COUPON_URL,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<com.teldabex.cn.android.module.coupon.model.response.CouponUrl>>(CouponUrl.COUPON_URL, params) {
                    @Override
                    public void onSuccess(BaseResponse<com.teldabex.cn.android.module.coupon.model.response.CouponUrl> couponUrlBaseResponse) {
                        view.hideLoading();
                        // Only the response's moreCouponUrl field is handed to the view.
                        view.loadCouponUrl(couponUrlBaseResponse.data.moreCouponUrl);
                    }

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

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(countSubscription);
        SubscriptionUtils.unsubscribeQuietly(listSubscription);
        SubscriptionUtils.unsubscribeQuietly(urlSubscription);
    }
}
