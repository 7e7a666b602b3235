/*
 * Shows a home group-buy strip with a horizontal list of group products and a "more" entry.
 * initViews must run first to find the views. setChannelInfo stores the channel id, name and slot
 * index: the product adapter gets them when setData runs, and the click report reads them at click
 * time. setData builds a new adapter and binds the more button only when items exist. Tapping more
 * opens action_url in a web page and reports a "campaign" event.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.ui.home.GrouponProductAdapter;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 团购专区 专用 LayOut
 */
public class HomeGrouponBuyLayout extends LinearLayout {
    private BaseRecyclerView recyclerView; // 商品RecyclerView
    private View moreLayout;
    private String channelId;
    private String channelName;
    private int slotPosition;

    public HomeGrouponBuyLayout(Context context) {
        this(context, null);
    }

    public HomeGrouponBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call before setData: the adapter receives these values when it is created, while the more
     * button reads the fields only when clicked.
     */
    public void setChannelInfo(String channelId, String channelName, int slotPosition) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotPosition = slotPosition;
    }

    public void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.pds_list);
        moreLayout = findViewById(R.id.more_ll);
        recyclerView.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 15dp gap follows each product, the last one included.
                outRect.right = DisplayUtils.dp2px(15);
            }
        });
    }

    public void setData(final HomeGrouponComponentData data) {
        // Null data or an empty item list leaves the previous adapter and click listener
        // untouched.
        if (null != data && null != data.items && !data.items.isEmpty()) {
            // products
            GrouponProductAdapter adapter = new GrouponProductAdapter(getContext(), data.items, data.action_url);
            adapter.setChannel(channelId, channelName, slotPosition);
            recyclerView.setAdapter(adapter);
            // button
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v,this);
                    // With no action URL the tap neither navigates nor reports.
                    if (!TextUtils.isEmpty(data.action_url)) {
                        WebManager.goToPage(getContext(), "", data.action_url, "");
                        // track
                        HashMap<String, String> params = new HashMap<>();
                        params.put("channel_id", HomeGrouponBuyLayout.this.channelId);
                        params.put("channel_name", HomeGrouponBuyLayout.this.channelName);
                        params.put("campaign_type", "2");
                        // Slot is one-based. item_index is the size plus one, so with 6 items it
                        // reports 7, the position after the last product.
                        params.put("slot_index", String.valueOf(HomeGrouponBuyLayout.this.slotPosition + 1));
                        params.put("item_index", String.valueOf(data.items.size() + 1));
                        // campaign_type "2" and type "1" are fixed for this entry.
                        params.put("type", "1");
                        params.put("value", data.action_url);
                        PageTracker.reportEnter("campaign", params);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
