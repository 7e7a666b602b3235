/*
 * Supplies PagedListPresenter with the paged request for the user's coupons of one type, reusing
 * the coupon list endpoint. createObservable receives a page index and size and returns the
 * request for that page. This class builds only the request and the tag.
 */
package com.teldabex.cn.android.module.coupon.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.request.MineCouponRequest;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class MineCouponLoader extends PagedListPresenter<BaseResponse<List<MineCouponBean>>> {

    /**
     * Fixed at construction, so a different coupon type needs a different loader.
     */
    private String couponType;

    public MineCouponLoader(PagedListView<BaseResponse<List<MineCouponBean>>> view, String couponType){
        super(view);
        this.couponType = couponType;
    }

    @Override
    protected Observable createObservable(int pageIndex, int pageSize) {
        MineCouponRequest mineCouponRequest = new MineCouponRequest();
        mineCouponRequest.type = couponType;
        mineCouponRequest.pageIndex = pageIndex;
        mineCouponRequest.pageSize = pageSize;
        // customer_id is set only for a loaded user with a non-empty id.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String valueSkin = userInfo.getUserId();
            if(!TextUtils.isEmpty(valueSkin)){
                mineCouponRequest.customer_id = valueSkin;
            }
        }


        // The built parameters are stored in the inherited params field before the request is
        // returned.
        params = new RequestParams(mineCouponRequest);
        return RetrofitManager.create2(CouponService.class).getMineCouponList(CouponUrl.COUPON_LIST, params);
    }

    @Override
    protected String getTag() {
        return CouponUrl.COUPON_LIST;
    }
}
