/*
 * Loads one page of the user's points history, with the available, total and frozen amounts, and
 * hands it to MeCoinView. The caller supplies the page, size and query type. The request runs
 * through RetrofitManager and is observed on the main thread, and its Subscription is kept for
 * cancelRequest.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.MeCoinService;
import com.teldabex.cn.android.module.coupon.model.request.MeCoinRequest;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinBean;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MeCoinPresenter implements PresenterLifecycle {

    MeCoinView view;

    private Subscription subscription;

    public MeCoinPresenter(MeCoinView view){
        this.view = view;
    }

    /**
     *获取美币详情列表
     * @param pageIndex
     * @param pageSize
     * @param queryType
     */
    public void loadMeCoin(int pageIndex, int pageSize, int queryType){
        view.showLoading();
        MeCoinRequest meCoinRequest = new MeCoinRequest();
        // Paging is left to the caller, so the next page needs a new call with a higher pageIndex,
        // and that call replaces the stored subscription.
        meCoinRequest.pageIndex = pageIndex;
        meCoinRequest.pageSize = pageSize;
        meCoinRequest.queryType = queryType;

        RequestParams requestParams = new RequestParams(meCoinRequest);
        subscription = RetrofitManager.create2(MeCoinService.class).getMeCoin(UserUrl.NEW_ACCOUNT_REWARD_DETAIL, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<MeCoinBean>>(UserUrl.NEW_ACCOUNT_REWARD_DETAIL, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<MeCoinBean> meCoinBeanBaseResponse) {
                        // A null or empty details list goes to emptyData, inherited from
                        // LoadingView, and no amounts are shown. Otherwise the details, code,
                        // message, the three amounts and the total count go to showMeCoinList.
                        if(meCoinBeanBaseResponse.data.details == null|| meCoinBeanBaseResponse.data.details.size() == 0){
                            view.emptyData();
                        }else{
                            view.showMeCoinList(meCoinBeanBaseResponse.data.details, meCoinBeanBaseResponse.code, meCoinBeanBaseResponse.msg, meCoinBeanBaseResponse.data.availableAmount, meCoinBeanBaseResponse.data.totalAmount, meCoinBeanBaseResponse.data.frozenAmount, meCoinBeanBaseResponse.data.total);
                        }
                        // Loading is hidden after either branch, so the empty state or the list is
                        // drawn before the indicator disappears.
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A failure only hides loading; its code and message are dropped.
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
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
