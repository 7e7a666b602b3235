/*
 * Runs an Alipay payment for a signed order string on a worker thread and reports the outcome to a
 * caller-supplied callback on the main thread. On SDK status 9000 it records analytics events,
 * then asks the backend to confirm the trade through notifyStatus. Only that server reply chooses
 * between onSuccess and onFailed; every other SDK status goes straight to onFailed. The payment
 * and confirmation subscriptions live in the shared singleton, so unSubsription can cancel both.
 */
package com.teldabex.cn.android.module.pay;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.pay.model.PayNotifyService;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.utils.PayResult;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayUtils {

    /**
     * Handle for the payment pipeline built in toCallAliSdk; each call overwrites it, so
     * unSubsription cancels only the most recent payment.
     */
    private Subscription subscription;
    /**
     * Handle for the backend confirmation request, set only after a 9000 result reaches
     * notifyStatus.
     */
    private Subscription notifySubscription;

    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static PayUtils instance;

    private PayUtils() {

    }

    public static PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }

        return instance;
    }


    /**
     * signedStr goes unchanged to the SDK, while orderBean supplies the order id, price and
     * warehouse type used for analytics and for confirmation.
     */
    public void toCallAliSdk(String signedStr, final PayOrderBean orderBean,
                             final IAliPayCallback callback) {
        // just emits the string once; subscribeOn runs the map on a new thread, keeping the
        // blocking pay call off the UI thread, and observeOn brings the result back to the main
        // thread.
        subscription = Observable.just(signedStr)
                .map(new Func1<String, PayResult>() {

                    @Override
                    public PayResult call(String param) {
                        MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "pay_order");

                        final String orderInfo = param;

                        // The PayTask is bound to whichever activity is on top of the stack at the
                        // moment the map runs.
                        PayTask alipay = new PayTask(ActivityStack.getInstance().getTopActivity());

                        // pay blocks until the payment flow returns a raw result string, which
                        // PayResult then parses to get the status.
                        String result = alipay.pay(orderInfo, true);

                        return new PayResult(result);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception thrown in the map, including one from the SDK, ends here
                        // with the fixed code 700 instead of an SDK status.
                        callback.onFailed("700", "支付出现异常!");
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {

                            MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "finish_order");
                            MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "order_success");

                            Map<String, String> property = new HashMap<String, String>();
                            property.put("order_id", orderBean.orderId);
                            property.put("price", orderBean.price);
                            // warehouse type decides the reported inventory
                            if (orderBean.wareHouseType.equals("1")) {
                                property.put("inventory", "KR");
                                // Only warehouse types 1, 2 and 4 send the finish_order statistics
                                // event; any other value, e.g. 3, builds the map but sends
                                // nothing.
                                Statistics.onEvent("finish_order", property);
                            } else if (orderBean.wareHouseType.equals("2")) {
                                property.put("inventory", "CN");
                                Statistics.onEvent("finish_order", property);
                            } else if (orderBean.wareHouseType.equals("4")) {
                                property.put("inventory", "FTZ");
                                Statistics.onEvent("finish_order", property);
                            }

                            // A 9000 from the SDK is not yet reported as success; onSuccess fires
                            // only once the backend confirms in notifyStatus.
                            notifyStatus(orderBean.orderId, callback);

                            // 判断resultStatus 为非9000则代表可能支付失败
                        } else {

                            // 判断resultStatus 为“8000”则代表支付结果确认中
                            if (TextUtils.equals(resultStatus, "8000")) {
                                // Reported through onFailed with code 8000, the same code
                                // notifyStatus uses when the server does not confirm.
                                callback.onFailed("8000", "支付结果确认中");

                            } else {

                                // Statuses other than 9000 and 8000 pass through unchanged as the
                                // failure code, so a caller can tell 6001 apart from other
                                // failures.
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    // 支付取消
                                    callback.onFailed(resultStatus, "已取消支付");

                                } else {
                                    // 其他值就可以判断为支付失败
                                    callback.onFailed(resultStatus, "支付失败!");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts the order id as the tradeNo field, alongside the fields of a fresh BaseRequest. A
     * response code of 1 becomes onSuccess with code 9000, and any other code becomes onFailed
     * with 8000.
     */
    private void notifyStatus(String tradeNo, final IAliPayCallback callback) {
        Map<String, String> request = new RequestParams(new BaseRequest());
        request.put("tradeNo", tradeNo);

        Observable<BaseResponse> notifyOb = RetrofitApi.createHttpApi(PayNotifyService.class)
                .notifyStatus(request);

        // Only observeOn is set here, so the callbacks run on the main thread.
        notifySubscription = notifyOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if ("1".equals(result.code)) {
                            callback.onSuccess("9000", "支付成功!");
                        } else {
                            callback.onFailed("8000", "支付结果确认中!");
                        }
                    }

                    @Override
                    public void onFailed(String code, String errMsg) {
                        // Error codes and messages from the response handling are forwarded to the
                        // caller as given.
                        callback.onFailed(code, errMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        // Network failures get the fixed code 500 rather than a server code.
                        callback.onFailed("500", "网络错误");
                    }
                });
    }

    /**
     * Cancels both stored subscriptions so their pending callbacks are no longer delivered.
     */
    public void unSubsription() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
        SubscriptionUtils.unsubscribeQuietly(notifySubscription);
    }

    /**
     * On success the code is 9000. On failure it is an SDK status, 700, 8000, 500 or a code
     * forwarded from the server response.
     */
    public interface IAliPayCallback {
        void onSuccess(String code, String msg);

        void onFailed(String code, String msg);
    }
}
