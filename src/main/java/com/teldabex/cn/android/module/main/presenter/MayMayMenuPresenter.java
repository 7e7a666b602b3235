/*
 * Loads channel items from the getMayMayMenu endpoint of MainService and drives an IGetMainMenu
 * view through loading, data, error, network-error and empty states. getMainMenu shows loading
 * first, sends an empty BaseRequest through ResponseErrorHandler, then maps each ResponseObserver
 * callback onto one view method. The stored Subscription is what detachView cancels.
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

public class MayMayMenuPresenter implements IPresenter {

    /**
     * Subscription of the latest getMainMenu call; it is null until the first request, and
     * detachView hands it to unsubscribeQuietly in either case.
     */
    private Subscription menuSub;
    private IGetMainMenu getMainMenu;

    public MayMayMenuPresenter(IGetMainMenu getMainMenu){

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
        // Loading is signalled before subscribing, so whichever of the four callbacks fires comes
        // after it.
        getMainMenu.showLoading();
        Observable<BaseResponse<List<ChannelItem>>> menuOb = ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getMayMayMenu(new RequestParams(new BaseRequest())));
        menuSub = menuOb.subscribe(new ResponseObserver<BaseResponse<List<ChannelItem>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChannelItem>> result) {
                getMainMenu.onGetMainMenu(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Code and message are forwarded unchanged for the view to present.
                getMainMenu.error(code,msg);
            }

            @Override
            public void onNetworkError() {
                getMainMenu.networkError();
            }

            @Override
            public void onEmptyResult() {
                // An empty result has its own view call rather than going through onGetMainMenu.
                getMainMenu.emptyData();
            }
        });
    }
}
