/*
 * Fetches the list of brand summaries for the brand center and passes it to a list view on the
 * main thread. Unlike the category presenters, loadBrandCenter never calls showLoading and adds no
 * parameters beyond what RequestParams builds from a fresh BaseRequest, so any loading state must
 * be shown by the caller.
 */
package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandCenterPresenter implements PresenterLifecycle {
    private Subscription subscription;

    private BrandSummaryListView view;

    public BrandCenterPresenter(BrandSummaryListView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    public void loadBrandCenter() {

        BaseRequest request = new BaseRequest();

        RequestParams params = new RequestParams(request);

        String api = BrandUrl.BRAND_CENTER;

        // The callbacks run on the main thread because of observeOn; the request goes through
        // reqBrandCerter with the BRAND_CENTER address.
        subscription = RetrofitManager.create2(BrandService.class).reqBrandCerter(api, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<BrandSummaryBean>>>(api, params) {
                    @Override
                    public void onSuccess(BaseResponse<List<BrandSummaryBean>> body) {
                        // hideLoading runs even when the list is null or empty, in which case
                        // showSummaries is skipped and the view is left as it was.
                        view.hideLoading();

                        List<BrandSummaryBean> list = body.data;

                        if (list != null && list.size() > 0) {
                            view.showSummaries(list);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.error(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.networkError();
                    }
                });
    }


    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
