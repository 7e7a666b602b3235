/*
 * Lazily created singleton whose only job is to start MeCoinActivity, with no extras, from the
 * Context it is given.
 */
package com.teldabex.cn.android.module.coupon.navigation;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;

public class MeCoinHelper {

    private static MeCoinHelper instance;

    private MeCoinHelper(){

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static MeCoinHelper getInstance(){
        if(instance == null){
            instance = new MeCoinHelper();
        }
        return instance;
    }

    public void openMeCoin(Context context){
        context.startActivity(new Intent(context, MeCoinActivity.class));
    }
}
