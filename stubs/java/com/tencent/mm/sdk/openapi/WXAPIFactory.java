package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the WeChat SDK's API factory and, behind it, the WeChat app. There is no payment
 * service: a pay request is recorded (lastRequestForTest) and answered unpaid, errCode -2 (the
 * user cancelled), the way WeChat answers: it starts the app's wxapi.WXPayEntryActivity, whose
 * handleIntent call hands the pending response to its IWXAPIEventHandler. Only a test's own call,
 * answerPaidForTest, makes the next payment answer paid (errCode 0); as WeChat does, it first
 * tells the shop server at the pay request's notify address (notify_url in its package value)
 * that the prepay is paid.
 */
public class WXAPIFactory {

    /** The lowest WeChat API level that supports pay; the stand-in WeChat app reports it. */
    static final int PAY_SUPPORTED_API = 570425345;

    static final String EXTRA_COMMAND = "_wxapi_command_type";

    private static boolean paidNext;
    private static BaseReq lastRequest;
    private static BaseResp pending;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** A test's own call: the next pay request answers paid. */
    public static synchronized void answerPaidForTest() {
        paidNext = true;
    }

    public static synchronized BaseReq lastRequestForTest() {
        return lastRequest;
    }

    private static class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return PAY_SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            PayResp resp = new PayResp();
            synchronized (WXAPIFactory.class) {
                lastRequest = req;
                if (!(req instanceof PayReq)) {
                    return true;
                }
                resp.prepayId = ((PayReq) req).prepayId;
                resp.extData = ((PayReq) req).extData;
                resp.transaction = req.transaction;
                resp.errCode = paidNext ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                paidNext = false;
                pending = resp;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                notifyPaid((PayReq) req);
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        private void notifyPaid(PayReq req) {
            Matcher url = Pattern.compile("(?:^|&)notify_url=([^&]+)").matcher(String.valueOf(req.packageValue));
            if (url.find()) {
                FormBody body = new FormBody.Builder().add("prepay_id", req.prepayId).add("result_code", "SUCCESS").build();
                try {
                    new OkHttpClient().newCall(new Request.Builder().url(url.group(1)).post(body).build()).execute().close();
                } catch (IOException e) {
                    // not heard: the order stays unpaid, and the app's notify/status answers so
                }
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            synchronized (WXAPIFactory.class) {
                if (intent == null || !intent.hasExtra(EXTRA_COMMAND) || pending == null) {
                    return false;
                }
                resp = pending;
                pending = null;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
