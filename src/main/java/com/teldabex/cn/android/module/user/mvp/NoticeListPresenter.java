/*
 * Loads one page of notices in a category and shows them in NoticeView. loadNoticeList turns the
 * page index and size into strings for the base list request, adds the category id as
 * "catelog_id", and posts it. Callbacks run on the main thread, and each hides the loading
 * indicator before reporting. Paging state lives with the caller, which passes the page to fetch
 * on each call. The latest call is kept in subscription for cancelRequest.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.base.model.BaseListRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.navigation.NoticeApi;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.model.bean.NoticeBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NoticeListPresenter implements PresenterLifecycle {

    private Subscription subscription;
    private NoticeView view;


    public NoticeListPresenter(NoticeView view) {
        this.view = view;
    }

    public void loadNoticeList(String catelogId, int pageIndex, int pageSize) {
        view.showLoading();
        BaseListRequest needIndex = new BaseListRequest();
        // Paging values travel as strings; for example, pageIndex 2 and pageSize 20 become "2" and
        // "20".
        needIndex.pageSize = String.valueOf(pageSize);
        needIndex.pageIndex = String.valueOf(pageIndex);
        RequestParams params = new RequestParams(needIndex);
        // The category id is added beside the paging fields and is sent as given.
        params.put("catelog_id", catelogId);

        subscription = RetrofitManager.create2(NoticeApi.class).getNotices(UserUrl.MESSAGE_SECONDLIST, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<NoticeBean>>>(UserUrl.MESSAGE_SECONDLIST, params) {

                    @Override
                    public void onSuccess(BaseResponse<List<NoticeBean>> response) {

                        view.hideLoading();
                        // Only the response itself is checked, so a null data list can still reach
                        // showNotices and the view has to handle null.
                        if (response != null) {
                            view.showNotices(response.data);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        view.hideLoading();
                        // A network failure is reported separately from a server error.
                        view.networkError();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the page request started last.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
