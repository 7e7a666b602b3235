/*
 * Click listener that finishes the given activity when its view is tapped, with the call wrapped
 * in the tracing engine's enter and exit hooks.
 */
package com.teldabex.cn.android.module.appwindow.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    private final AppBannerPopActivity activity;

    CloseClickListener(AppBannerPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
