/*
 * Receives the result of a WeChat payment. The API object made in onCreate parses the launching
 * intent, and any intent delivered later to this running activity, and calls back onResp. onResp
 * posts the response's errCode on the app's Rx event bus and finishes the screen.
 */
package com.teldabex.cn.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.pay.model.WechatPayResultEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result to this activity; it posts the code as a WechatPayResultEvent, on
 * which PayManager waits, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not replace getIntent by itself, so setIntent keeps it in step with the
        // latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        RxEventBus.getInstance().post(new WechatPayResultEvent(resp.errCode));
        // Finishing right after the post leaves no screen behind; subscribers get the result only
        // through the bus.
        finish();
    }
}
