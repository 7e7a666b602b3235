/*
 * Fetches coupon data over HTTP and pushes the results to an ICoupon view. Each request method
 * builds a request object and wraps it in RequestParams to get a string map. It then calls a
 * CouponService endpoint created by RetrofitApi and observes the reply on the Android main thread.
 * Replies and failures are routed to ICoupon callbacks, most of them wrapped in showLoading and
 * hideLoading. Every request stores its Subscription in the same field, so detachView cancels only
 * the most recently started one.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.request.CheckCouponRequest;
import com.teldabex.cn.android.module.coupon.model.request.CouponRequest;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountResponse;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponList;
import com.teldabex.cn.android.module.coupon.model.response.CouponListResponse;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CouponPresenter implements IPresenter {

    /**
     * Holds the subscription of the latest request; each req method overwrites it without
     * cancelling the previous one.
     */
    private Subscription subCoupon;
    /**
     * The view that receives every result; set once in the constructor.
     */
    ICoupon iCoupon;

    public CouponPresenter(ICoupon iCoupon) {
        this.iCoupon = iCoupon;
    }

    /**
     * Loads one page of coupons behind a loading indicator. tab must be non-null, and an empty tab
     * leaves couponRequest.tab at its default. pageSize must be a decimal integer string: for
     * example, "20" becomes 20, while "abc" makes parseInt throw NumberFormatException before any
     * request is sent.
     */
    public void reqCouponList(int pageIndex, String tab, String pageSize) {
        iCoupon.showLoading();
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.pageIndex = pageIndex;
        if (!tab.equals("")) {
            couponRequest.tab = tab;
        }
        couponRequest.pageSize = Integer.parseInt(pageSize);
        // RequestParams is itself the Map<String, String> handed to the endpoint, built from the
        // request object.
        Map<String, String> paramMap = new RequestParams(couponRequest);
        Observable<CouponListResponse<CouponList<CouponDataBean>>> observable = RetrofitApi.createHttpApi(CouponService.class).getCouponList(paramMap);
        // observeOn delivers the callbacks on the main thread, so the view can be updated directly
        // inside them.
        subCoupon = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CouponListResponse<CouponList<CouponDataBean>>>() {
                    @Override
                    public void onSuccess(CouponListResponse<CouponList<CouponDataBean>> result) {
                        // The list, the server code and message, and the total string all go to
                        // the view before the loading indicator is hidden.
                        iCoupon.loadCoupon(result.data, result.code, result.msg, result.getTotal());
                        iCoupon.hideLoading();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure reported by the server is shown the same way as a lost
                        // connection.
                        iCoupon.hideLoading();
                        iCoupon.networkError();
                    }

                    @Override
                    public void onNetworkError() {
                        iCoupon.hideLoading();
                        iCoupon.networkError();
                    }
                });
    }

    /**
     * Runs the same page query as reqCouponList but never calls showLoading. A server-reported
     * failure reaches no view callback here; only success and network errors are passed on.
     */
    public void reqAllCouponList(int pageIndex, String tab, String pageSize) {
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.pageIndex = pageIndex;
        if (!tab.equals("")) {
            couponRequest.tab = tab;
        }
        couponRequest.pageSize = Integer.parseInt(pageSize);
        Map<String, String> paramMap = new RequestParams(couponRequest);
        Observable<CouponListResponse<CouponList<CouponDataBean>>> observable = RetrofitApi.createHttpApi(CouponService.class).getCouponList(paramMap);
        subCoupon = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CouponListResponse<CouponList<CouponDataBean>>>() {
                    @Override
                    public void onSuccess(CouponListResponse<CouponList<CouponDataBean>> result) {
                        iCoupon.loadCoupon(result.data, result.code, result.msg, result.getTotal());
                        iCoupon.hideLoading();
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void onNetworkError() {
                        iCoupon.hideLoading();
                        iCoupon.networkError();
                    }
                });
    }

    /**
     * Fetches the per-state coupon counts; the request holds only what a plain BaseRequest
     * contributes to RequestParams.
     */
    public void reqCouponCount() {
        iCoupon.showLoading();
        Map<String, String> paramMap = new RequestParams(new BaseRequest());
        Observable<CouponCountResponse<CouponCountBean>> observable = RetrofitApi.createHttpApi(CouponService.class).getCouponCount(paramMap);
        subCoupon = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CouponCountResponse<CouponCountBean>>() {
                    @Override
                    public void onSuccess(CouponCountResponse<CouponCountBean> result) {
                        // Loading is hidden before the counts are delivered; result.data must be
                        // non-null, or the getter calls throw.
                        iCoupon.hideLoading();
                        iCoupon.loadCouponCount(result.data.getAvailableCount(), result.data.getExpiredCount(),
                                result.data.getUsedCount(),result.data.getUnexpiredCount(), result.code, result.msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        iCoupon.hideLoading();
                        iCoupon.networkError();
                    }

                    @Override
                    public void onNetworkError() {
                        iCoupon.hideLoading();
                        iCoupon.networkError();
                    }
                });
    }

    /**
     * Asks the server whether couponCode can be used. couponCode must be non-null, and an empty
     * string leaves the request field at its default.
     */
    public void reqCheckCoupon(String couponCode) {
        iCoupon.showLoading();
        CheckCouponRequest checkCouponRequest = new CheckCouponRequest();
        if (!couponCode.equals("")) {
            checkCouponRequest.couponCode = couponCode;
        }
        Map<String, String> paramMap = new RequestParams(checkCouponRequest);
        Observable<BaseResponse<CheckCouponBean>> observable = RetrofitApi.createHttpApi(CouponService.class).checkCoupon(paramMap);
        subCoupon = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<CheckCouponBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckCouponBean> result) {
                        iCoupon.hideLoading();
                        iCoupon.checkCoupon(result.data, result.code, result.msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        iCoupon.hideLoading();
                        // Only this request passes the server's failure code and message to the
                        // view, through checkCouponFailure.
                        iCoupon.checkCouponFailure(code,msg);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error only clears the loading indicator; the view gets no
                        // error callback.
                        iCoupon.hideLoading();
                    }
                });
    }

    /**
     * Nothing to prepare, because the view comes in through the constructor.
     */
    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // Cancels whatever subscription subCoupon holds, which is the last request started.
        SubscriptionUtils.unsubscribeQuietly(subCoupon);
    }
}
