/*
 * Shows one image item of the one-drag-more component. When the item has its own action URL, a tap
 * opens it and reports the click with one-based slot and item indices. initViews must run before
 * bind, which loads the image and attaches the listener to the image only, not the whole layout.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreComponentData;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneDragMoreItemLayout extends FrameLayout {
    private FrescoImageView image;

    /**
     * The constructor's context, used to start routing from the click.
     */
    private Context context;

    public OneDragMoreItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public OneDragMoreItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneDragMoreItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context){
        this.context = context;
    }

    public void bind(final OneDragMoreComponentData.OneDragMoreItemBean data, View view, final String mOneDragComponentId, final int mItem_index, final int mSlot_index, final String componentType, final String actionUrl) {
        // A null item leaves the previous image and listener.
        if (data == null) {
            return;
        }

        // An empty image URL keeps whatever image was loaded before.
        if (!TextUtils.isEmpty(data.oneDragImageUrl)) {
            ImageLoader.load(data.oneDragImageUrl, image);
        }

        // Without an item action URL no listener is set, so a listener from an earlier bind of a
        // reused view stays.
        if (!TextUtils.isEmpty(data.oneDragActionUrl)) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Routes to the item's own URL, while the report's action_url is the
                    // component-level URL passed to bind.
                    WebRoute.getInstance().route(context, data.oneDragActionUrl, true);
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(mOneDragComponentId)) {
                        map.put("keynode_id", mOneDragComponentId);
                        map.put("component_id", mOneDragComponentId);
                    }
                    map.put("component_type", componentType);
                    map.put("slot_index", String.valueOf(mSlot_index + 1));
                    map.put("item_index", String.valueOf(mItem_index + 1));
                    map.put("action_url", actionUrl);
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", map);
                    // Sends the same map through the one-argument trackEvent, without an event
                    // name.
                    TeldaBexApplication.getInstance().trackEvent(map);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void initViews() {
        image = (FrescoImageView) findViewById(R.id.channel_item);
    }
}
