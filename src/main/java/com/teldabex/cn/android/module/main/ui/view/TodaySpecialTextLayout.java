/*
 * Container that attaches a click handler to a given view. On click the handler opens the action
 * URL through the web router and reports a home component click with the component's id, type and
 * position. The context from construction is kept for routing, and reset has an empty body.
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

public class TodaySpecialTextLayout extends LinearLayout {

    private final Context context;

    public TodaySpecialTextLayout(Context context)
    {
        this(context, null);
    }

    public TodaySpecialTextLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TodaySpecialTextLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void reset(){

    }

    /**
     * The listener goes on the view passed in, which need not be this layout, and it replaces any
     * listener that view already had. slotIndex is zero-based and is logged plus one, so 2 becomes
     * "3".
     */
    public void bindClickListener(final String actionUrl, View view, final String componentId, final String componentType, final int slotIndex) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A null or empty actionUrl means no navigation and no tracking.
                if(!TextUtils.isEmpty(actionUrl)){
                    WebRoute.getInstance().route(context,actionUrl,true);
                    HashMap<String, String> map = new HashMap<>();
                    // The id keys are added only when componentId is non-empty, so the logged map
                    // may lack them.
                    if (!TextUtils.isEmpty(componentId)) {
                        map.put("keynode_id", componentId);
                        map.put("component_id", componentId);
                    }
                    map.put("component_type",componentType);
                    map.put("slot_index",String.valueOf(slotIndex + 1));
                    map.put("item_index","0");
                    map.put("action_url",actionUrl);
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click",map);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click",map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }
}
