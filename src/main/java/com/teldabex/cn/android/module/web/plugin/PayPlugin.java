/*
 * Handles the "pay" domain's "dopay" action. It reads orderId and type from the JSON data, has
 * PayManager load and run payment for a StateActivity context, and reports code 1 or 0 with the
 * order id and pay type to the listener. After a successful payment it also queries the order and
 * shows a PaySuccessDialog on the top activity. The dialog's scratch-off action opens the order's
 * raffle URL.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.pay.OrderInfoCallback;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.pay.ui.dialog.PaySuccessDialog;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 支付
 */
public class PayPlugin implements BasePlugin {
    public static final String DOMAIN = "pay";
    public static final String ACTION_DO_PAY = "dopay";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            switch (command.action) {
                case ACTION_DO_PAY:
                    doPay(context, command, listener);
                    break;
            }
        }
    }

    /**
     * An empty orderId, or a context that is not a StateActivity, does nothing and never calls the
     * listener. Only a null parse result shows a toast.
     */
    private void doPay(final Context context, final Command command, final ExecuteListener executeListener) {
        JSONObject jo = JsonUtils.parseObject(command.data);
        if (jo != null) {
            final String orderId = jo.optString("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                // Only "0" leaves isFromWeb false. Any other type, including a missing one
                // (optString gives ""), sets it: "1" or absent gives true.
                String str = jo.optString("type");
                boolean isFromWeb = false;
                if (!"0".equals(str)) {
                    isFromWeb = true;
                }
                final boolean finalIsFromWeb = isFromWeb;
                if (context instanceof StateActivity) {
                    PayManager.getInstance().loadPayInfo((StateActivity) context, orderId, finalIsFromWeb, new IPayCallBack() {

                        @Override
                        public void onSuccess(String tradeNo, PayOrderBean orderBean, String extra) {
                            // The listener hears of success before the order query runs, so the
                            // page gets its result whatever that query does.
                            ExecuteResult executeResult = new ExecuteResult(DOMAIN, command.action, GsonProvider.getGson().toJson(buildPayResultData(1, orderId, orderBean.payWay)));
                            executeListener.onFinish(executeResult);
                            //查询支付订单详情
                            final ActivityStack appManager = ActivityStack.getInstance();
                            PayManager.getInstance().queryOrderInfo(orderId, new OrderInfoCallback() {

                                @Override
                                public void onSuccess(CustomerOrderBean customerOrderBean) {
                                    new PaySuccessDialog(appManager.getTopActivity(), customerOrderBean, orderBean, new PaySuccessDialog.OnActionListener() {
                                        @Override
                                        public void onAction(PaySuccessDialog.Action action) {
                                            if (action == PaySuccessDialog.Action.SCRATCH_OFF) {
                                                // Uses the plugin's original context, not the
                                                // dialog's activity; the other two arguments are
                                                // empty strings.
                                                WebManager.goToPage(context, "", customerOrderBean.getRaffleUrl(), "");
                                            }
                                        }
                                    }).show();
                                }

                                // Query failures and network errors are ignored: no dialog
                                // appears, and the listener has already been notified.
                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                }

                                @Override
                                public void onNetworkError() {
                                }
                            });
                        }

                        @Override
                        public void onFailed(String errorCode, PayWay payWay, String errorMsg) {
                            // payWay comes from the failure callback and may be null, which
                            // buildPayResultData tolerates.
                            ExecuteResult executeResult = new ExecuteResult(DOMAIN, command.action, GsonProvider.getGson().toJson(buildPayResultData(0, orderId, payWay)));
                            executeListener.onFinish(executeResult);
                        }
                    });
                }
            }
        } else {
            ToastUtil.show("订单数据出错!");
        }
    }

    /**
     * Builds the result sent back to the page: code and message plus a PayResultData body. For
     * example, (1, "A1", WECHAT_PAY) gives code 1, msg "支付成功", orderId "A1" and payType 2. A null
     * or other PayWay leaves payType at its default 0.
     */
    private ResultData buildPayResultData(int code, String orderId, PayWay payWay) {
        ResultData resultData = new ResultData();
        resultData.code = code;
        resultData.msg = code == 1 ? "支付成功" : "支付失败";
        PayResultData data = new PayResultData();
        data.orderId = orderId;
        if (payWay != null) {
            switch (payWay) {
                case ALI_PAY:
                    data.payType = 1;
                    break;
                case WECHAT_PAY:
                    data.payType = 2;
                    break;
            }
        }
        resultData.data = data;
        return resultData;
    }

    /**
     * Body placed in ResultData.data and serialized along with it by Gson.
     */
    private static class PayResultData {
        public String orderId;
        public int payType;//1:支付宝 2:微信支付
    }
}
