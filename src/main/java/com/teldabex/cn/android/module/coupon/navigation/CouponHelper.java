/*
 * Process-wide helper for the coupon feature that opens the user's coupon screen and asks the
 * server how many coupons the current user holds. The count request goes through RetrofitManager's
 * CouponService and is observed on the Android main thread. When at least one coupon is available,
 * it posts a DialogEvent on RxEventBus, and any reaction is left to that event's subscribers.
 */
package com.teldabex.cn.android.module.coupon.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.coupon.model.CouponService;
import com.teldabex.cn.android.module.coupon.model.CouponUrl;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountResponse;
import com.teldabex.cn.android.module.coupon.ui.activity.MineCouponActivity;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.event.DialogEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CouponHelper {


    /**
     * Created on the first getInstance call and reused afterwards. The constructor is private, so
     * getInstance is the only way to get an instance.
     */
    private static CouponHelper instance;

    /**
     * Holds the latest count request; each fetchCouponCount call replaces it.
     */
    private Subscription couponCountSubscription;

    /**
     * Becomes the DialogEvent's first argument as the string "1".
     */
    private static final int DEFAULT_TYPE = 1;
    private static final String DEFAULT_VALUE = "10";

    private CouponHelper(){

    }


    public static CouponHelper getInstance(){
        if(instance == null)
            instance = new CouponHelper();
        return instance;
    }

    /**
     * The isPush flag is passed as the "isPush" extra for MineCouponActivity to read, and the
     * given Context starts the activity directly.
     */
    public void openMineCoupon(Context context, boolean isPush){
        Intent intent = new Intent(context, MineCouponActivity.class);
        intent.putExtra("isPush", isPush);
        context.startActivity(intent);
    }

    /**
     * 获取优惠券数量量
     */
    public void fetchCouponCount(){

        // customer_id is added only when a user is loaded and has a non-empty id, so a signed-out
        // call sends only the base request fields.
        Map<String,String> paras = new RequestParams(new BaseRequest());
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String valueSkin = userInfo.getUserId();
            if(!TextUtils.isEmpty(valueSkin)){
                paras.put( "customer_id",valueSkin);
            }

        }

        couponCountSubscription = RetrofitManager.create2(CouponService.class)
                .getCouponCount(CouponUrl.COUPON_COUNT, paras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CouponCountResponse<CouponCountBean>>(CouponUrl.COUPON_COUNT, paras) {
                    @Override
                    public void onSuccess(CouponCountResponse<CouponCountBean> couponCountResponse) {
                        // Nothing is posted when the body or its data is null or the available
                        // count is 0. A count of 2, for example, posts DialogEvent("1", "").
                        if(couponCountResponse != null && couponCountResponse.data!=null){
                            if(couponCountResponse.data.getAvailableCount()>0) {
                                RxEventBus.getInstance().post(new DialogEvent(DEFAULT_TYPE + "", ""));
                            }
                        }
                    }

                    // Failures and the finish callback are ignored, so no dialog event follows
                    // them.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
