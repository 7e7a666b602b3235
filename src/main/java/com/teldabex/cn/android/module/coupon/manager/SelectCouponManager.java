/*
 * Starts SelectCouponActivity for a result through one lazily created shared instance. The order
 * total and the current coupon code travel as Intent extras, and the calling Activity gets the
 * outcome in onActivityResult under the requestCode it passed.
 */
package com.teldabex.cn.android.module.coupon.manager;

import android.app.Activity;
import android.content.Intent;

import com.teldabex.cn.android.module.coupon.ui.activity.SelectCouponActivity;

public class SelectCouponManager {

    public static SelectCouponManager instance;

    private SelectCouponManager(){

    }

    public static SelectCouponManager getInstance(){
        if (instance ==null){
            instance = new SelectCouponManager();
        }
        return instance;
    }

    public void toSelectCouponForResult(Activity activity,int total,String couponCode,int requestCode){
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("total",total);
        intent.putExtra("couponCode",couponCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
