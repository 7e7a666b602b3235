/*
 * Makes a component title clickable. bindLink attaches a listener to a title view passed in by the
 * caller; on click it routes to the action URL and then reports a component click. The event name
 * and the extra key depend on from_page: 1 sends a home click with the channel id, and 3 sends a
 * brand click with the current brand id. Any other value routes without reporting.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class ActivityTextLayout extends LinearLayout {
    /**
     * Used as the routing context inside the click listener.
     */
    private final Context context;

    public ActivityTextLayout(Context context) {
        this(context, null);
    }

    public ActivityTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void init() {
    }

    /**
     * The listener replaces any earlier one on titleView, so binding the same view again keeps
     * only the latest values.
     */
    public void bindLink(final String actionUrl, View titleView, final String keynodeId,
                         final String componentType, final int slotIndex, final int from_page) {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WebRoute.getInstance().route(context, actionUrl, true);
                HashMap kv = new HashMap();
                if (!TextUtils.isEmpty(keynodeId)) {
                    kv.put("keynode_id", keynodeId);
                    kv.put("component_id", keynodeId);
                }
                kv.put("component_type", componentType);
                // The slot is reported one-based, and item_index is fixed at "0" because the click
                // is on the title rather than on an item.
                kv.put("slot_index", String.valueOf(slotIndex + 1));
                kv.put("item_index", "0");
                kv.put("action_url", actionUrl);

                // 1: home page, 3: brand page
                if (from_page == 1) {
                    kv.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", kv);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", kv);
                } else if (from_page == 3) {
                    kv.put("brand_id", BrandActivity.currentBrandId);
                    PageTracker.reportEnter("brand_comps_ck", kv);
                    TeldaBexApplication.getInstance().trackEvent("brand_comps_ck", kv);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
