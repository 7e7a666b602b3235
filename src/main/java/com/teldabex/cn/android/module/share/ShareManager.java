/*
 * Sends a share notification for one order to the server and passes the outcome to a callback
 * supplied by the caller. A lazily created shared instance builds a ShareNotifyRequest holding
 * only the order id and wraps it in RequestParams. It creates the ShareService API through
 * RetrofitApi and runs the observable through ResponseErrorHandler's default handling. It then
 * subscribes with a ResponseObserver whose success and failure map straight onto ICallback.
 */
package com.teldabex.cn.android.module.share;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.share.model.ShareNotifyRequest;
import com.teldabex.cn.android.module.share.model.ShareService;
import com.teldabex.sdk.RetrofitApi;

import rx.Observable;

public class ShareManager {

    private static ShareManager instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareManager getInstance(){
        if(instance == null){
            instance = new ShareManager();
        }

        return instance;
    }

    /**
     * callback must be non-null, because both the success path and the failure path call it
     * without a check.
     */
    public void shareNotify(String orderId,final ICallback callback){
        ShareNotifyRequest params = new ShareNotifyRequest();
        params.orderId = orderId;
        Observable<BaseResponse<Object>> observable = RetrofitApi.createHttpApi(ShareService.class).shareNotify(new RequestParams(params));
        ResponseErrorHandler
                .handleDefaultHttpResponse(observable)
                .subscribe(new ResponseObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        callback.onFailed(code,message);
                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }
}
