/*
 * Tells the server that an order was shared successfully and passes the outcome to a
 * ResultCallback. A lazily created single instance puts the order id into a ShareNotifyRequest
 * wrapped in RequestParams. It posts that to ShareUrl.SHARE_SUCCESSNOTIFY through a ShareService
 * built by RetrofitManager.create2, and routes the response stream through ResponseErrorHandler
 * before subscribing.
 */
package com.teldabex.cn.android.module.share;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.share.model.ShareNotifyRequest;
import com.teldabex.cn.android.module.share.model.ShareService;
import com.teldabex.cn.android.module.share.model.ShareUrl;
import com.teldabex.sdk.network.RetrofitManager;

public class ShareNotifier {
    private static ShareNotifier instance = null;

    public static ShareNotifier getInstance() {
        if (instance == null) {
            instance = new ShareNotifier();
        }
        return instance;
    }

    /**
     * 通知服务端订单分享成功,结果交给回调
     */
    public void notifyShareSuccess(String orderId, final ResultCallback callback) {
        ShareNotifyRequest request= new ShareNotifyRequest();
        request.orderId=orderId;
        final RequestParams params=new RequestParams(request);
        // The same URL and params go to both the request and the subscriber. onSuccess forwards
        // the whole BaseResponse, onFailure forwards only code and message, and nothing runs on
        // finish.
        ResponseErrorHandler.handleResponse(RetrofitManager.create2(ShareService.class).shareNotify(ShareUrl.SHARE_SUCCESSNOTIFY,params))
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(ShareUrl.SHARE_SUCCESSNOTIFY,params) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        callback.onFailed(code, message);
                    }
                });

    }

}
