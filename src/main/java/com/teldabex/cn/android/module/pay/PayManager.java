/*
 * Drives an order payment from lookup to confirmation on one shared instance. loadPayInfo fetches
 * the order's pay info and rejects orders whose close timers have run out. It turns the result
 * into a PayOrderBean and lets choosePayWay pick Alipay or WeChat, either directly or through
 * SelectPayWayDialog. Each channel first asks the server for payment parameters and hands them to
 * the provider SDK; Alipay answers on a background thread, while WeChat answers later as a
 * WechatPayResultEvent on RxEventBus. Success goes through onPaySuccess, which reports analytics,
 * posts events, calls the stored callback and notifies the server, while failures call
 * IPayCallBack.onFailed or open PayFailureActivity. The Subscription fields and the callback live
 * on the singleton and are overwritten by each new call.
 */
package com.teldabex.cn.android.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.request.ToPayOrderRequest;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.order.model.response.ToPayOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.ToWechatPayOrderResponseBean;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayInfoBean;
import com.teldabex.cn.android.module.pay.model.PayInfoRequest;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayService;
import com.teldabex.cn.android.module.pay.model.PaySuccess;
import com.teldabex.cn.android.module.pay.model.PayUrl;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.pay.model.WechatPayResultEvent;
import com.teldabex.cn.android.module.pay.ui.activity.PayFailureActivity;
import com.teldabex.cn.android.module.pay.ui.dialog.SelectPayWayDialog;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.PayResult;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.log.LogLevel;
import com.teldabex.sdk.log.RemoteLogger;
import com.teldabex.sdk.network.RetrofitManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayManager {

    /**
     * Created lazily by getInstance; every caller shares this object, so the subscriptions and
     * callback below belong to whichever payment ran last.
     */
    private static PayManager instance;
    /**
     * Reassigned by loadPayInfo, payWithWechat, payWithAlipay and payWithAlipaySdk without
     * cancelling the earlier value, so it holds only the most recent of those requests and
     * unsubscribeAll cancels only that one.
     */
    private Subscription orderSubscription;
    /**
     * Event-bus listener for the WeChat result; it is replaced after each successful WeChat prepay
     * request and otherwise kept until unsubscribeAll.
     */
    private Subscription wechatResultSubscription;
    private Subscription orderFinishSubscription;
    private Subscription notifySubscription;

    /**
     * Callback used by onPaySuccess. It is set only in choosePayWay, so a successful payment
     * reports to the callback of the most recent choosePayWay call that had a non-null support
     * list.
     */
    private IPayCallBack callback;

    private PayManager() {

    }

    public static PayManager getInstance() {

        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public IPayCallBack getCallback() {
        return callback;
    }

    /**
     * Cancels the four tracked subscriptions; callback is not reset here and stays set after this
     * call.
     */
    public void unsubscribeAll() {
        SubscriptionUtils.unsubscribeQuietly(orderSubscription);
        SubscriptionUtils.unsubscribeQuietly(notifySubscription);
        SubscriptionUtils.unsubscribeQuietly(wechatResultSubscription);
        SubscriptionUtils.unsubscribeQuietly(orderFinishSubscription);
    }

    /**
     * A null or empty orderId returns silently without touching the activity or the callback;
     * otherwise the payment runs with showCloseConfirm false.
     */
    public void payByOrderId(StateActivity activity, String orderId, IPayCallBack callback) {

        if (!TextUtils.isEmpty(orderId)) {
            loadPayInfo(activity, orderId, false, callback);
        }
    }

    /**
     * Shows the loading layout before the request, and each handler below dismisses it. When the
     * response or its data is null, onSuccess reports nothing to the callback.
     */
    public void loadPayInfo(StateActivity activity, final String orderId, final boolean showCloseConfirm, final IPayCallBack callback) {

        activity.showLoadingLayout();
        PayInfoRequest request = new PayInfoRequest();
        request.orderId = orderId;

        RequestParams params = new RequestParams(request);

        // The handlers run on the main thread because they touch the activity's views and toasts.
        orderSubscription = RetrofitManager.create2(PayService.class).getPayInfo(PayUrl.ORDER_GETORDERLASTEATINFO, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PayInfoBean>>(PayUrl.ORDER_GETORDERLASTEATINFO, params) {

                    @Override
                    public void onSuccess(BaseResponse<PayInfoBean> response) {
                        activity.dismissLoadingLayout();
                        if (response != null && response.data != null) {
                            // The order id is copied into the bean because prepareOrderAndPay
                            // reads it back through getIncrement_id to build the PayOrderBean.
                            response.data.setIncrement_id(orderId);
                            // Either timer being positive keeps the order payable. For example,
                            // closedLeftTime 0 with presaleClosedLeftTime 300 still goes on to
                            // prepareOrderAndPay, while both at 0 or below report
                            // ORDER_INFO_FAILURE_CANCEL.
                            if (response.data.getClosedLeftTime() > 0 || response.data.presaleClosedLeftTime > 0) {
                                prepareOrderAndPay(activity, response.data, showCloseConfirm, callback);
                            } else {
                                callback.onFailed("0", PayWay.ORDER_INFO_FAILURE_CANCEL, "订单超时已取消");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        activity.dismissLoadingLayout();
                        activity.showShortToast(errorMessage);
                        callback.onFailed("0", PayWay.ORDER_INFO_FAILURE_CANCEL, "");
                    }

                    // onFinish reports the same ORDER_INFO_FAILURE_CANCEL failure as onFailure,
                    // only with an empty message.
                    @Override
                    public void onFinish() {
                        activity.dismissLoadingLayout();
                        activity.showShortToast("");
                        callback.onFailed("0", PayWay.ORDER_INFO_FAILURE_CANCEL, "");
                    }
                });

    }

    /**
     * Flattens the server's PayInfoBean into the PayOrderBean that the pay methods, trackers and
     * failure screen use.
     */
    private void prepareOrderAndPay(StateActivity activity, PayInfoBean data, boolean showCloseConfirm, IPayCallBack callback) {
        PayOrderBean order = new PayOrderBean();
        order.setOrderId(data.getIncrement_id());
        order.setPrice(data.getGrand_total());
        order.setWareHouseType(data.getWarehouse());
        // closedLeftTime is stored as text through string concatenation, so 120 becomes "120".
        order.setClosedLeftTime("" + data.getClosedLeftTime());
        order.setPresaleClosedLeftTime(data.presaleClosedLeftTime);
        order.setSupportType(data.getSupportType());
        order.setPlatform(data.getPlatform());
        order.setShowCloseConfirm(showCloseConfirm);

        //pay order
        choosePayWay(activity, order, callback);
    }

    /**
     * Does nothing at all, not even a callback, when the support list is null or empty. Type codes
     * other than 1 and 2 in a one-element list are likewise ignored.
     */
    private void choosePayWay(final StateActivity activity, final PayOrderBean bean, final IPayCallBack callback) {

        if (bean.getSupportType() != null) {

            //呼起支付时，一定要更新最新的IPayCallBack
            this.callback = callback;

            // A single supported type skips the dialog: 1 goes to Alipay, and 2 goes to WeChat
            // after the version check.
            if (bean.getSupportType().size() == 1) {

                int type = bean.getSupportType().get(0);
                if (type == 1) {
                    //alipay
                    payWithAlipay(activity, bean, callback);
                } else if (type == 2) {
                    //wechat
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
                    // The installed WeChat API level is compared with a fixed minimum; below it
                    // the user only gets a toast and the callback is not called.
                    int wxSdkVersion = api.getWXAppSupportAPI();
                    boolean support;
                    if (wxSdkVersion < 570425345) {//微信版本需支持支付
                        support = false;
                    } else {
                        support = true;
                    }
                    if (support) {
                        payWithWechat(activity, bean, callback);
                    } else {
                        ToastUtil.show("");
                    }
                }
            } else if (bean.getSupportType().size() > 1) {
                // With several types, the dialog is offered only when WeChat passes the same
                // version check. Otherwise Alipay starts directly, without checking whether type 1
                // is in the list.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
                int wxSdkVersion = api.getWXAppSupportAPI();
                boolean support;
                if (wxSdkVersion < 570425345) {//微信版本需支持支付
                    support = false;
                } else {
                    support = true;
                }
                if (support) {
                    SelectPayWayDialog dialog = new SelectPayWayDialog(activity, bean);
                    // The listener maps the chosen PayWay to a pay method. Cancelling reports
                    // failure code "333", and any other PayWay does nothing.
                    dialog.setPayWayListener(new SelectPayWayDialog.OnPayWayListener() {

                        @Override
                        public void onPayWay(PayWay payWay) {

                            if (payWay == PayWay.ALI_PAY) {
                                payWithAlipay(activity, bean, callback);
                            } else if (payWay == PayWay.WECHAT_PAY) {
                                payWithWechat(activity, bean, callback);
                            } else if (payWay == PayWay.CANCLE) {
                                callback.onFailed("333", payWay, "");
                            }
                        }
                    });
                    dialog.show();
                } else {
                    payWithAlipay(activity, bean, callback);
                }
            }
        }
    }

    //支付流程
    //1、判断订单是否过期
    //2、选择支付方式
    //3、对支付结果处理

    public void payWithWechat(final StateActivity activity, final PayOrderBean bean, final IPayCallBack callback) {

        // Requires a bean with a non-empty orderId; otherwise it reports failure code "2" without
        // showing the loading layout.
        if (bean != null && !TextUtils.isEmpty(bean.orderId)) {

            // The channel is recorded on the bean before the pay_order tracking event and the
            // request, so the bean passed on to the failure screen carries it.
            bean.payWay = PayWay.WECHAT_PAY;
            trackPayOrder(bean, PayWay.WECHAT_PAY);

            ToPayOrderRequest request = new ToPayOrderRequest();
            request.orderId = bean.orderId;

            final RequestParams params = new RequestParams(request);

            // The loading layout shown here is not dismissed when the prepay request succeeds; it
            // stays up until handleWechatResult or onError runs.
            activity.showLoadingLayout();

            orderSubscription = RetrofitManager.create2(PayService.class).getWechatPayInfo(PayUrl.WECHAT_PAY, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<ToWechatPayOrderResponseBean>>(PayUrl.WECHAT_PAY, params) {

                        @Override
                        public void onSuccess(BaseResponse<ToWechatPayOrderResponseBean> response) {
                            // The server's prepay fields are copied one-to-one into a PayReq; no
                            // field is computed on the client, including the sign.
                            ToWechatPayOrderResponseBean mToPayOrderResponseBean = response.data;
                            PayReq req = new PayReq();
                            req.appId = mToPayOrderResponseBean.getAppid();
                            req.nonceStr = mToPayOrderResponseBean.getNoncestr();
                            req.packageValue = mToPayOrderResponseBean.getPackageValue();
                            req.partnerId = mToPayOrderResponseBean.getPartnerid();
                            req.prepayId = mToPayOrderResponseBean.getPrepayid();
                            req.timeStamp = mToPayOrderResponseBean.getTimestamp();
                            req.sign = mToPayOrderResponseBean.getPaySign();

                            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);

                            // The API handle is registered with the app id returned by the server
                            // before sendReq hands the request over. The payment outcome does not
                            // come back from sendReq.
                            api.registerApp(mToPayOrderResponseBean.getAppid());

                            api.sendReq(req);

                            // Cancelling the previous listener first keeps a single subscriber on
                            // WechatPayResultEvent, so an older payment's bean and callback cannot
                            // also handle this result. The new listener is not cancelled after its
                            // first event, so later events are handled with this bean until
                            // another WeChat payment replaces it or unsubscribeAll runs.
                            SubscriptionUtils.unsubscribeQuietly(wechatResultSubscription);
                            //订阅微信支付结果
                            wechatResultSubscription = RxEventBus.getInstance().observe(WechatPayResultEvent.class).subscribe(new Subscriber() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onFailed("700", PayWay.WECHAT_PAY, "支付出现异常!");
                                    activity.dismissLoadingLayout();
                                    activity.showShortToast("支付出现异常");
                                }

                                @Override
                                public void onNext(Object o) {

                                    handleWechatResult((WechatPayResultEvent) o);
                                }

                                // Code 0 goes to onPaySuccess. Codes -1 through -5 each show a
                                // toast and open PayFailureActivity without calling onFailed, and
                                // any other code only dismisses the loading layout.
                                public void handleWechatResult(WechatPayResultEvent event) {
                                    activity.dismissLoadingLayout();
                                    switch (event.getCode()) {

                                        case 0:
                                            //成功
                                            onPaySuccess(activity, bean, PayWay.WECHAT_PAY);
                                            break;

                                        case -1:
                                            activity.showShortToast("");
                                            openPayFailure(activity, bean);
                                            break;

                                        case -2:
                                            activity.showShortToast("");
                                            openPayFailure(activity, bean);
                                            break;

                                        case -3:
                                            activity.showShortToast("");
                                            openPayFailure(activity, bean);
                                            break;

                                        case -4:
                                            activity.showShortToast("");
                                            openPayFailure(activity, bean);
                                            break;

                                        case -5:
                                            activity.showShortToast("");
                                            openPayFailure(activity, bean);
                                            break;

                                        default:
                                            break;
                                    }
                                    // Every non-zero code is logged with the bean; for example,
                                    // code -2 logs "-2" followed by bean.toString().
                                    if (event.getCode() != 0) {
                                        RemoteLogger.log(LogLevel.INFO, "", "", event.getCode() + "" + bean.toString());
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            activity.dismissLoadingLayout();
                            activity.showShortToast(errorMessage);
                            callback.onFailed("0", PayWay.WECHAT_PAY, errorMessage);
                        }

                        // As in loadPayInfo, onFinish reports the same failure as onFailure but
                        // with an empty message.
                        @Override
                        public void onFinish() {
                            activity.dismissLoadingLayout();
                            activity.showShortToast("");
                            callback.onFailed("0", PayWay.WECHAT_PAY, "");
                        }
                    });

        } else {
            callback.onFailed("2", PayWay.WECHAT_PAY, "订单不能为空");
        }
    }

    /**
     * Same validation as payWithWechat, but an invalid bean reports failure code "0" rather than
     * "2".
     */
    public void payWithAlipay(final StateActivity activity, final PayOrderBean bean, final IPayCallBack callback) {

        if (bean != null && !TextUtils.isEmpty(bean.orderId)) {

            bean.payWay = PayWay.ALI_PAY;

            // Unlike the WeChat path, loading is shown before tracking, and it is dismissed again
            // as soon as the server answers.
            activity.showLoadingLayout();
            trackPayOrder(bean, PayWay.ALI_PAY);

            ToPayOrderRequest request = new ToPayOrderRequest();
            request.orderId = bean.orderId;

            RequestParams params = new RequestParams(request);

            orderSubscription = RetrofitManager.create2(PayService.class).getAliPayInfo(PayUrl.PAYMENT_ALIPAYPAYMENT, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<ToPayOrderResponseBean>>(PayUrl.PAYMENT_ALIPAYPAYMENT, params) {

                        @Override
                        public void onSuccess(BaseResponse<ToPayOrderResponseBean> response) {
                            activity.dismissLoadingLayout();
                            // The server returns a ready-made order string; an empty one ends the
                            // payment with failure "0" instead of reaching the SDK.
                            String orderStr = response.data.getOrderStr();
                            // 调用支付宝支付
                            if (!TextUtils.isEmpty(orderStr)) {
                                // getInstance returns this same singleton, so the SDK call still
                                // writes this object's orderSubscription.
                                PayManager.getInstance().payWithAlipaySdk(activity, orderStr, bean, callback);
                            } else {
                                activity.showShortToast("");
                                callback.onFailed("0", PayWay.ALI_PAY, "");
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            activity.dismissLoadingLayout();
                            activity.showShortToast("");
                            callback.onFailed("0", PayWay.ALI_PAY, "");
                        }

                        @Override
                        public void onFinish() {
                            activity.dismissLoadingLayout();
                            activity.showShortToast("");
                            callback.onFailed("0", PayWay.ALI_PAY, "");
                        }
                    });

        } else {
            callback.onFailed("0", PayWay.ALI_PAY, "订单不能为空");
        }
    }

    /**
     * putExtra accepts the bean only because PayOrderBean is Serializable or Parcelable; the
     * failure screen receives it under the key "order".
     */
    private void openPayFailure(Activity activity, PayOrderBean bean) {
        Intent intent = new Intent(activity, PayFailureActivity.class);
        intent.putExtra("order", bean);
        activity.startActivity(intent);
    }

    /**
     * Builds the pay_order tracking map. order_id and price are always set; inventory is set only
     * for warehouse types "1", "2", "4" or "8", pay_type only for the two channels, and
     * order_platform only when non-empty.
     */
    private void trackPayOrder(PayOrderBean order, PayWay payWay) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.orderId);
        map.put("price", order.price);
        if ("1".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("2".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("4".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("8".equals(order.wareHouseType)) {
            map.put("inventory", "EPASS");
        }

        if (payWay == PayWay.ALI_PAY) {
            map.put("pay_type", "alipay");
        } else if (payWay == PayWay.WECHAT_PAY) {
            map.put("pay_type", "wechat");
        }

        if (!TextUtils.isEmpty(order.platform)) {
            map.put("order_platform", order.platform);
        }
        PageTracker.reportEnter("pay_order", map);
    }

    /**
     * Reports two Umeng events against the current top activity, then a finish_order map built the
     * same way as in trackPayOrder, then a TalkingData paid-order event and finally pay_success.
     */
    private void trackPaySuccess(PayOrderBean order, PayWay payWay) {

        MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "finish_order");
        MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "order_success");

        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.orderId);

        map.put("price", order.price);
        if ("1".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("2".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("4".equals(order.wareHouseType)) {
            map.put("inventory", "");
        } else if ("8".equals(order.wareHouseType)) {
            map.put("inventory", "EPASS");
        }

        if (payWay == PayWay.ALI_PAY) {
            map.put("pay_type", "alipay");
        } else if (payWay == PayWay.WECHAT_PAY) {
            map.put("pay_type", "wechat");
        }

        if (!TextUtils.isEmpty(order.platform)) {
            map.put("order_platform", order.platform);
        }
        PageTracker.reportEnter("finish_order", map);

        if (payWay == PayWay.ALI_PAY) {
            // The price string becomes an integer number of cents by multiplying the float by 100
            // and truncating toward zero, so "25.5" gives 2550. A null or non-numeric price makes
            // parseFloat throw. The two branches differ only in the last argument, and any other
            // PayWay sends nothing.
            TalkingDataAppCpa.onOrderPaySucc(UserManager.getInstance().getUserInfo().getUserId(), order.orderId, (int) (Float.parseFloat(order.price) * 100), "", "");
        } else if (payWay == PayWay.WECHAT_PAY) {
            TalkingDataAppCpa.onOrderPaySucc(UserManager.getInstance().getUserInfo().getUserId(), order.orderId, (int) (Float.parseFloat(order.price) * 100), "", "WXPay");
        }
        PageTracker.reportEnter("pay_success");
    }

    // 调用支付宝SDK支付并处理支付结果
    private void payWithAlipaySdk(final StateActivity activity, String orderStr, final PayOrderBean bean, final IPayCallBack callback) {
        // PayTask.pay blocks until the Alipay flow returns, so the map runs on a new thread
        // through subscribeOn and the result is delivered back on the main thread.
        orderSubscription = Observable.just(orderStr).map(new Func1<String, PayResult>() {

            @Override
            public PayResult call(String s) {

                return runAlipay(s);
            }

            public PayResult runAlipay(String payInfo) {
                // 构造PayTask 对象
                MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "pay_order");
                // The PayTask is bound to the top activity from ActivityStack, not to the activity
                // passed in.
                PayTask alipay = new PayTask(ActivityStack.getInstance().getTopActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                return new PayResult(result);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PayResult>() {

            @Override
            public void onCompleted() {

            }

            // Any exception thrown while running the SDK inside map arrives here and reports code
            // "700", with a toast and a log of the bean.
            @Override
            public void onError(Throwable e) {
                callback.onFailed("700", PayWay.ALI_PAY, "支付出现异常!");
                activity.dismissLoadingLayout();
                activity.showShortToast("支付出现异常");
                RemoteLogger.log(LogLevel.INFO, "", "", bean.toString());
            }

            @Override
            public void onNext(PayResult payResult) {

                handleAlipayResult(payResult);
            }

            public void handleAlipayResult(PayResult result) {

                // "8000" calls onFailed with code "8000" and opens no failure screen. "6001" and
                // every other non-9000 status show a toast and open PayFailureActivity, so those
                // two branches behave the same.
                String resultStatus = result.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPaySuccess(activity, bean, PayWay.ALI_PAY);
                } else {
                    activity.dismissLoadingLayout();
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        callback.onFailed("8000", PayWay.ALI_PAY, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        activity.showShortToast("");
                        openPayFailure(activity, bean);
                    } else {
                        activity.showShortToast("");
                        openPayFailure(activity, bean);
                    }

                    // Every non-9000 status is logged; for example, "6001" is logged followed by
                    // bean.toString().
                    RemoteLogger.log(LogLevel.INFO, "", "", resultStatus + "" + bean.toString());
                }
            }
        });
    }

    /**
     * Success path shared by both channels; it always reports "9000" to the callback, even for
     * WeChat. The callback used is the field set by choosePayWay, so a direct call to
     * payWithWechat or payWithAlipay relies on an earlier choosePayWay having stored one.
     */
    private void onPaySuccess(StateActivity activity, PayOrderBean bean, PayWay payWay) {
        trackPaySuccess(bean, payWay);
        // A PayEvent with type "1" tells RxEventBus listeners about the success early; PaySuccess
        // is posted separately as the last step.
        RxEventBus.getInstance().post(new PayEvent("1", payWay, bean.orderId, ""));
        callback.onSuccess("9000", bean, "");
        // Stores the order id as both key and value in shared preferences, so a later lookup by
        // that order id finds a non-empty entry.
        SharedPrefsUtils.putValue(activity, bean.getOrderId(), bean.getOrderId());
        activity.dismissLoadingLayout();
        // The server notification starts after the callback has already been told of the success;
        // its outcome does not change what the callback received.
        notifyPayStatus(activity, payWay, bean.orderId, callback);
        UserManager.getInstance().saveIsNewComer("0");
        RxEventBus.getInstance().post(new PaySuccess());
    }

    /**
     * Sends tradeNo and, for the two known channels, a type of "wechat" or "alipay"; any other
     * PayWay sends no type. Every handler only dismisses the loading layout, so the server's
     * answer is not checked.
     */
    private void notifyPayStatus(StateActivity activity, PayWay payWay, String orderId, final IPayCallBack callback) {

        BaseRequest request = new BaseRequest();
        Map<String, String> params = new RequestParams(request);
        params.put("tradeNo", orderId);
        switch (payWay) {
            case WECHAT_PAY:
                params.put("type", "wechat");
                break;

            case ALI_PAY:
                params.put("type", "alipay");
                break;
        }

        notifySubscription = RetrofitManager.create2(PayService.class).notifyStatus(PayUrl.NOTIFY_STATUS, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(PayUrl.NOTIFY_STATUS, params) {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        activity.dismissLoadingLayout();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        activity.dismissLoadingLayout();
                    }

                    @Override
                    public void onFinish() {
                        activity.dismissLoadingLayout();
                    }
                });
    }

    /**
     * Looks up the finished order and forwards the outcome: the response data, which may be null,
     * on success; the error pair on failure; and onNetworkError from onFinish. A null response
     * calls nothing, and only the latest query is held in orderFinishSubscription.
     */
    public void queryOrderInfo(final String orderId, final OrderInfoCallback callback) {

        BaseRequest request = new BaseRequest();
        Map<String, String> params = new RequestParams(request);
        params.put("orderId", orderId);

        orderFinishSubscription = RetrofitManager.create2(PayService.class).getUserOrderInfo(OrderUrl.ORDER_FINISH_INFO, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CustomerOrderBean>>(OrderUrl.ORDER_FINISH_INFO, params) {

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderBean> response) {
                        if (response != null) {
                            callback.onSuccess(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        callback.onNetworkError();
                    }
                });
    }
}
