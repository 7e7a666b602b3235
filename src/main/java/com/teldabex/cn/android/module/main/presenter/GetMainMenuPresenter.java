/*
 * Loads the list of main-menu channel items from MainService and drives an IGetMainMenu view
 * through loading, data, error, network-error and empty states. getMainMenu shows the loading
 * state before building the request, then maps each ResponseObserver callback onto one view
 * method. The Subscription it stores is what detachView cancels.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainMenu;
import com.teldabex.cn.android.module.main.model.ChannelItem;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class GetMainMenuPresenter implements IPresenter {

    /**
     * Subscription of the latest getMainMenu request; it is null until the first call, and
     * detachView passes it to unsubscribeQuietly even when no request has been made yet.
     */
    private Subscription menuSub;
    private IGetMainMenu getMainMenu;

    public GetMainMenuPresenter(IGetMainMenu getMainMenu){

        this.getMainMenu = getMainMenu;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(menuSub);
    }


    public void getMainMenu(){
        // Loading is signalled first, before subscribing, so whichever of the four callbacks below
        // fires comes after it.
        getMainMenu.showLoading();
        Observable<BaseResponse<List<ChannelItem>>> menuOb = ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getMainMenu(new RequestParams(new BaseRequest())));
        menuSub = menuOb.subscribe(new ResponseObserver<BaseResponse<List<ChannelItem>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChannelItem>> result) {
                getMainMenu.onGetMainMenu(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The error code and message are forwarded unchanged, so the view decides how to
                // present them.
                getMainMenu.error(code,msg);
            }

            @Override
            public void onNetworkError() {
                getMainMenu.networkError();
            }

            @Override
            public void onEmptyResult() {
                // The empty-data case gets its own view call, separate from onSuccess.
                getMainMenu.emptyData();
            }
        });
    }
}
