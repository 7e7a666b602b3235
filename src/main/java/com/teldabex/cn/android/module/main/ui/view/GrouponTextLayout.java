/*
 * Makes a given view act as the group-buy title link: a click routes to the action URL and reports
 * a home component click. bindClickRoute only installs the listener. Routing uses the context
 * saved at construction.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * @Description:拼团Title
 */
public class GrouponTextLayout extends LinearLayout {

    private final Context context;

    public GrouponTextLayout(Context context) {
        this(context, null);
    }

    public GrouponTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouponTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void bindViews() {
    }

    /**
     * The listener goes on view rather than on this layout, and it replaces any listener the view
     * already had.
     */
    public void bindClickRoute(final String actionUrl, View view, final String component_id, final String component_type, final int slot_index) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An empty or null URL makes the click do nothing besides the trace calls, and
                // nothing is reported either.
                if (!TextUtils.isEmpty(actionUrl)) {
                    WebRoute.getInstance().route(context, actionUrl, true);

                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(component_id)) {
                        map.put("keynode_id", component_id);
                        map.put("component_id", component_id);
                    }
                    map.put("component_type", component_type);
                    // slot_index is sent one-based and item_index is fixed at 0, matching the
                    // header click of the group-buy section.
                    map.put("slot_index", String.valueOf(slot_index + 1));
                    map.put("item_index", "0");
                    map.put("action_url", actionUrl);
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", map);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
