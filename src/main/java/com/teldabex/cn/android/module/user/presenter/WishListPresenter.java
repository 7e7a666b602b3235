/*
 * Loads one page of the wish list and reports it to an IWishList view. reqWishList shows loading,
 * fills a WishListRequest with page index and size, turns it into form fields, posts it through
 * WishListService and observes the reply on the main thread. A non-empty page goes to loadWishList
 * and an empty one to emptyData, while failures go to error or networkError. detachView cancels
 * the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.user.manager.WishListService;
import com.teldabex.cn.android.module.user.model.request.WishListRequest;
import com.teldabex.cn.android.module.user.model.response.WishListArray;
import com.teldabex.cn.android.module.user.model.response.WishListBean;
import com.teldabex.cn.android.module.user.model.response.WishListResponse;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WishListPresenter implements IPresenter {

    IWishList iWishList;
    private Subscription subWishList;

    public WishListPresenter(IWishList iWishList) {
        this.iWishList = iWishList;
    }

    @Override
    public void attachView() {

    }


    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(subWishList);
    }


    /**
     * 心愿单
     */
    public void reqWishList(int currentPage, String pageSize) {

        // Each path that reaches the view below calls hideLoading.
        iWishList.showLoading();

        WishListRequest wishListRequest = new WishListRequest();
        // pageIndex is an int and pageSize a String, and both are sent as form fields; for
        // example, reqWishList(2, "10") sends page 2 with size "10".
        wishListRequest.pageIndex = currentPage;
        wishListRequest.pageSize = pageSize;

        //请求转为Map
        Map<String, String> paramMap = new RequestParams(wishListRequest);

        //封装API请求接口
        Observable<WishListResponse<WishListArray<WishListBean>>> observable = RetrofitApi.createHttpApi(WishListService.class).wishList(paramMap);
        subWishList = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<WishListResponse<WishListArray<WishListBean>>>() {

            @Override
            public void onSuccess(WishListResponse<WishListArray<WishListBean>> wishListBean) {
                // A success whose list is empty is treated like an empty result: size 0 calls
                // emptyData instead of loadWishList.
                if (wishListBean.data.size() > 0) {
                    // The response msg fills the view's date parameter, and total comes from
                    // WishListResponse.
                    iWishList.loadWishList(wishListBean.data, wishListBean.msg, wishListBean.total);
                } else {
                    iWishList.emptyData();
                }
                iWishList.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                iWishList.hideLoading();
                iWishList.error(code, message);
            }

            @Override
            public void onEmptyResult() {
                iWishList.hideLoading();
                iWishList.emptyData();
            }

            @Override
            public void onNetworkError() {
                iWishList.hideLoading();
                iWishList.networkError();
            }
        });
    }


}
