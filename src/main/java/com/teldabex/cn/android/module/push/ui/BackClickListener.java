/*
 * Click listener that hands any click on its view to the owning PushH5Activity's onBack.
 */
package com.teldabex.cn.android.module.push.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PushH5Activity activity;

    BackClickListener(PushH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
