/*
 * Opens MeCoinActivity through one lazily created shared instance. The Intent carries no extras,
 * so the screen gets nothing from the caller beyond the context that starts it.
 */
package com.teldabex.cn.android.module.coupon.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;

public class MeCoinManager {
    private static MeCoinManager instance;

    private MeCoinManager(){

    }

    public static MeCoinManager getInstance(){
        if (instance ==null){
            instance = new MeCoinManager();
        }
        return instance;
    }

    public  void goToMeCoinActivity(Context context){
        Intent intent = new Intent(context, MeCoinActivity.class);
        context.startActivity(intent);
    }

}
