/*
 * Renders an activity component: a background banner plus a horizontal list of products fed
 * through ActivityAdapter. initViews must be called first; it finds the banner and the list and
 * attaches the adapter. bindComponent then loads the banner and makes it clickable when an action
 * URL exists. It also refills the adapter with the component's products and tracking details. A
 * banner click routes to the URL and reports a click event whose name depends on the page the
 * component sits on.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.ui.home.ActivityAdapter;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class ActivityLayout extends LinearLayout {

    private ActivityAdapter itemAdapter;
    private FrescoImageView bgImage;
    private ActivityRecycleView itemsRecycleView;
    private Context context;

    public ActivityLayout(Context context) {
        this(context, null);
    }

    public ActivityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor stores the context here for the banner's routing and the adapter it
        // creates.
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Does nothing for null data. The adapter is cleared before the new products are set, so items
     * from an earlier binding do not linger. If itemAdapter is null, the list part is skipped.
     */
    public void bindComponent(final ActivityComponentData data, final int componentSlotIndex, final int fromPage) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.component_bg_url)) {
                ImageLoader.displayImage(data.component_bg_url, bgImage);
            }
            if (!TextUtils.isEmpty(data.action_url)) {
                bgImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WebRoute.getInstance().route(context, data.action_url, true);
                        // fromPage is written onto data here because trackClick reads it from data
                        // to pick the event. Item index "0" marks the banner itself rather than a
                        // product.
                        data.fromPage = fromPage;
                        trackClick(data, String.valueOf(componentSlotIndex + 1), "0");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            if (data.items != null && itemAdapter != null) {
                itemAdapter.clear();
                itemAdapter.setProducts(data.items);
                // The adapter also receives the action URL and the component's id, slot, type and
                // page, presumably for its own item clicks.
                itemAdapter.setText(data.action_url);
                itemAdapter.setChannelInfo(data.component_id, componentSlotIndex, data.component_type, data.action_url, fromPage);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * init views
     */
    public void initViews() {
        bgImage = (FrescoImageView) findViewById(R.id.activity_image);
        itemsRecycleView = (ActivityRecycleView) findViewById(R.id.activity_items);
        initAdapter();
    }

    /**
     * The adapter is created once and reused across repeated initViews calls, while the layout
     * manager and adapter are set again on each call.
     */
    private void initAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new ActivityAdapter(context);
        }
        itemsRecycleView.setLinearLayoutManager(LinearLayout.HORIZONTAL, false);
        itemsRecycleView.setAdapter(itemAdapter);
    }

    /**
     * Reports nothing when fromPage is neither 1 nor 3. The component id fills both keynode_id and
     * component_id, and both are left out when it is empty.
     */
    private void trackClick(final ActivityComponentData data, String slotIndex, String itemIndex) {
        if (data != null) {
            HashMap map = new HashMap<>();
            if (!TextUtils.isEmpty(data.component_id)) {
                map.put("keynode_id", data.component_id);
                map.put("component_id", data.component_id);
            }
            map.put("component_type", data.component_type);
            map.put("slot_index", slotIndex);
            map.put("item_index", itemIndex);
            map.put("action_url", data.action_url);

            // 1: home page, 3: brand page
            if (data.fromPage == 1) {
                map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                PageTracker.reportEnter("home_cmp_click", map);
                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
            } else if (data.fromPage == 3) {
                // Brand pages report the brand id held in a static field of BrandActivity instead
                // of a channel id.
                map.put("brand_id", BrandActivity.currentBrandId);
                PageTracker.reportEnter("brand_comps_ck", map);
                TeldaBexApplication.getInstance().trackEvent("brand_comps_ck", map);
            }
        }
    }
}
