package com.teldabex.cn.android.module.coupon.navigation;

import android.app.Activity;
import android.content.Intent;

import com.teldabex.cn.android.module.coupon.ui.activity.SelectCouponActivity;

/**
 * Opens the coupon picker of one checkout warehouse; the picker answers RESULT_OK once a coupon
 * has been applied, and checkout then reloads.
 */
public class CouponManager {

    private static CouponManager instance;

    private CouponManager() {
    }

    public static CouponManager getInstance() {
        if (instance == null) {
            instance = new CouponManager();
        }
        return instance;
    }

    public void openCouponSelect(Activity activity, String warehouse, int requestCode) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("warehouse", warehouse);
        activity.startActivityForResult(intent, requestCode);
    }
}
