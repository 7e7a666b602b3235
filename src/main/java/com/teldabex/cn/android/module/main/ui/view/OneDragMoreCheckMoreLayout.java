/*
 * A tile that, once bound with an action URL, opens that URL through WebRoute on tap and reports
 * the click as item 0 of its component. The constructor keeps the Context used for routing, and
 * bindAction sets a listener that captures its arguments.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneDragMoreCheckMoreLayout extends LinearLayout {

    private Context context;

    public OneDragMoreCheckMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public OneDragMoreCheckMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneDragMoreCheckMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void reset() {
    }

    public void bindAction(final String actionUrl, final String component_id, final String component_type, final int slot_index) {
        // An empty URL returns at once, so no listener is set and any listener from an earlier
        // bind stays in place.
        if (TextUtils.isEmpty(actionUrl)) return;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WebRoute.getInstance().route(context, actionUrl, true);
                HashMap<String, String> map = new HashMap<>();
                // keynode_id and component_id are added only for a non-empty id. The other values
                // are put in even when null.
                if (!TextUtils.isEmpty(component_id)) {
                    map.put("keynode_id", component_id);
                    map.put("component_id", component_id);
                }
                map.put("component_type", component_type);
                // slot_index is sent one-based, while item_index is fixed at "0" to set this tile
                // apart from the numbered items.
                map.put("slot_index", String.valueOf(slot_index + 1));
                map.put("item_index", "0");
                map.put("action_url", actionUrl);
                map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                PageTracker.reportEnter("home_cmp_click", map);
                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
