/*
 * Turns the whole layout into a "check more" entry that, on tap, opens a web page for the given
 * action URL and reports a home_cmp_click event. bindAction and bindData do the same thing; the
 * component id, type and 0-based slot index are captured by the click listener.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneYuanIndianaCheckMoreLayout extends LinearLayout {

    private Context context;

    public OneYuanIndianaCheckMoreLayout(Context context) {
        this(context, null);
    }

    public OneYuanIndianaCheckMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneYuanIndianaCheckMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context c) {
        context = c;
    }

    /**
     * Forwards its arguments unchanged to bindData.
     */
    public void bindAction(String actionUrl, String componentId, String componentType, int slotIndex) {
        bindData(actionUrl, componentId, componentType, slotIndex);
    }

    public void bindData(final String actionUrl,final String componentId,final String componentType, final int slotIndex) {
        // An empty or null URL sets no listener on the layout.
        if (!TextUtils.isEmpty(actionUrl)) {
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    NBSEventTraceEngine.onClickEventEnter(v,this);
                    // The page is opened before the event is reported.
                    WebManager.goToPageWithGuide(context, "", actionUrl, "", true);
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(componentId)) {
                        map.put("keynode_id", componentId);
                        map.put("component_id", componentId);
                    }
                    map.put("component_type", componentType);
                    // slot_index is 1-based, so slotIndex 0 is reported as "1".
                    map.put("slot_index", String.valueOf(slotIndex + 1));
                    //注意：整个一元购查看更多的item_index都是0
                    map.put("item_index", "0");
                    map.put("action_url", actionUrl);
                    // The channel id is read when the tap happens, not when the layout is bound.
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", map);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
