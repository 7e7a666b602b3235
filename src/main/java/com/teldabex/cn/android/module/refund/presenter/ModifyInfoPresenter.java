/*
 * Loads the modification info for one return request and hands it to a ModifyInfoView.
 * loadModifyInfo wraps the rmaId in a ModifyRequest and turns that into RequestParams. It then
 * calls ReturnProductService.modifyInfo and delivers the result on the Android main thread. The
 * pending Subscription is kept so that cancelRequest can drop it when the screen goes away.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.ModifyInfoBean;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.request.ModifyRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @package: com.teldabex.cn.android.module.refund.presenter
 * @description: 修改申请信息
 *
 */

public class ModifyInfoPresenter implements PresenterLifecycle {
    /**
     * Overwritten by each loadModifyInfo call, so cancelRequest reaches only the most recent
     * request.
     */
    private Subscription subscription;
    ModifyInfoView view;
    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
    }
    public void loadModifyInfo(int rmaId){
        ModifyRequest request = new ModifyRequest();
        request.rmaId = rmaId;
        RequestParams requestParams = new RequestParams(request);
        // The Retrofit Observable issues the request only when it is subscribed. observeOn moves
        // the callbacks to the main thread so they can touch the view. The same url and params are
        // also passed to BaseSubscriber.
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .modifyInfo(OrderUrl.RMA_MODIFY,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<ModifyInfoBean>>(OrderUrl.RMA_MODIFY,requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<ModifyInfoBean> response) {
                        // Every callback hides the loading indicator; success passes the code,
                        // message and data to the view together.
                        view.hideLoading();
                        view.showModifyInfo(response.code,response.msg,response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code,msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }


    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
