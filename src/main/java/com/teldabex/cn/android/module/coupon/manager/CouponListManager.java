/*
 * Opens the my-coupons screen through one lazily created shared instance. goToMyPointsActivity
 * builds an Intent for CouponActivity, stores the caller's isPush flag as a boolean extra, and
 * starts it from the given context.
 */
package com.teldabex.cn.android.module.coupon.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.coupon.ui.activity.CouponActivity;

/**
 * 优惠券管理类
 */
public class CouponListManager {
    private static CouponListManager instance;

    private CouponListManager(){

    }

    public static CouponListManager getInstance(){
        if (instance ==null){
            instance = new CouponListManager();
        }
        return instance;
    }

    /**
     * 进入我的优惠券
     */
    public void goToMyPointsActivity(Context context,boolean isPush){
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("isPush",isPush);
        context.startActivity(intent);
    }
}
