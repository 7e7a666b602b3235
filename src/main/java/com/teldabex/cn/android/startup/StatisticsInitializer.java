package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.module.xiaoneng.XiaonengManager;

public class StatisticsInitializer implements Initializer<Context> {

    @Override
    public void initialize(Context context) {
        // init is called before login2, and that order is kept here.
        XiaonengManager.init();
        XiaonengManager.login2();
    }
}
