/*
 * Calls the stock arrival-notice endpoints. loadAlertStock fetches the ids of products the user is
 * subscribed to and stores them in SubscriberProductCache under the current user's id.
 * subscribeStock subscribes one product, then broadcasts a SubcriEvent and passes the server
 * message to the view. Both requests deliver on the Android main thread via observeOn, and their
 * subscriptions are held in fields so cancelRequest can unsubscribe them. The no-argument
 * constructor leaves view null, which suits loadAlertStock because its callbacks never touch the
 * view, while subscribeStock needs the view-taking constructor.
 */
package com.teldabex.cn.android.module.product.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.model.IArrivalNoticeView;
import com.teldabex.cn.android.module.product.model.ProductService;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.module.product.model.SubscriberProductCache;
import com.teldabex.cn.android.module.product.ui.event.SubcriEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ArrivalNoticePresenter implements PresenterLifecycle {

    /**
     * Null when built with the no-argument constructor; the subscribeStock callbacks call methods
     * on it directly.
     */
    private IArrivalNoticeView view;
    /**
     * Each field holds only the latest request of its kind; a new call replaces the reference
     * without unsubscribing the earlier one.
     */
    private Subscription alertStockSubscription;
    private Subscription subscriberSubscription;

    public ArrivalNoticePresenter(IArrivalNoticeView view) {
        this.view = view;
    }

    public ArrivalNoticePresenter() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Cancels both kinds of request, so results arriving afterwards are not delivered to the
        // subscribers.
        SubscriptionUtils.unsubscribeQuietly(alertStockSubscription);
        SubscriptionUtils.unsubscribeQuietly(subscriberSubscription);
    }

    /**
     * 获取到货通知订阅的商品id
     */
    public void loadAlertStock(){

        // The request carries no product id, only the base request fields.
        final BaseRequest request = new BaseRequest();
        RequestParams params = new RequestParams(request);
        alertStockSubscription = RetrofitManager.create2(ProductService.class)
                                         .getAlertStock(ProductUrl.ALERT_STOCK, params)
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new BaseSubscriber<BaseResponse<List<String>>>(ProductUrl.ALERT_STOCK, params) {
                                             @Override
                                             public void onSuccess(BaseResponse<List<String>> response) {
                                                 // The cache is written only when the response, its
                                                 // data list and the user info are all non-null;
                                                 // otherwise nothing here changes it.
                                                 if (response != null) {
                                                     List<String> productIds = response.data;
                                                     if (productIds != null && UserManager.getInstance().getUserInfo() != null) {
                                                         // getUserInfo is called a second time; the null
                                                         // check above guards this dereference.
                                                         SubscriberProductCache.setSubscriberProductCache(UserManager.getInstance()
                                                                                                                  .getUserInfo()
                                                                                                                  .getUserId(), productIds);
                                                     }
                                                 }
                                             }

                                             // Failure and finish are both ignored, so a failed
                                             // load leaves the cache untouched and notifies
                                             // nobody.
                                             @Override
                                             public void onFailure(String code, String msg) {

                                             }

                                             @Override
                                             public void onFinish() {

                                             }
                                         });

    }

    public void subscribeStock(final String productId){
        // An empty or null productId sends nothing and gives the view no callback.
        if (!TextUtils.isEmpty(productId)) {
            BaseRequest request = new BaseRequest();
            RequestParams params = new RequestParams(request);
            // productId is added to params after wrapping, alongside the base request fields.
            params.put("productId", productId);
            subscriberSubscription = RetrofitManager.create2(ProductService.class)
                                             .subscriberStock(ProductUrl.alert_subscriberstock,params)
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new BaseSubscriber<BaseResponse>(ProductUrl.alert_subscriberstock, params) {
                                                 @Override
                                                 public void onSuccess(BaseResponse response) {
                                                     // Posts the product id on RxEventBus before updating
                                                     // this view, so any listener for SubcriEvent learns
                                                     // which product was subscribed.
                                                     RxEventBus.getInstance().post(new SubcriEvent(productId));
                                                     view.OnSubscriberSuccess(response.msg);
                                                 }

                                                 @Override
                                                 public void onFailure(String code, String msg) {
                                                     // The server's code and message go to the view
                                                     // unchanged.
                                                     view.error(code,msg);
                                                 }

                                                 @Override
                                                 public void onFinish() {

                                                 }
                                             });

        }
    }
}
