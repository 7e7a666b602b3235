/*
 * A plain View whose constructor installs a click listener that only reports the click to an
 * event-trace engine. A later setOnClickListener call replaces that listener, because the override
 * only delegates to the base class.
 */
package com.teldabex.cn.android.module.common.view;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommonView extends View {

    public CommonView(Context context) {
        super(context);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击统计
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

    }

}
