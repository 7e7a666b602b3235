/*
 * Shows one campaign event as a cover image above a horizontal strip of up to eight products. The
 * host calls setFromPage and setChannelInfo (or setCampaignProperties), then initViews (or
 * findViews), then setData. setData needs the views that initViews finds, and initViews reads
 * fromPage only once. The stored channel fields and fromPage are read later, when the cover is
 * tapped, and are also passed to the product adapter for its own reporting.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.filter.CodeMapper;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.ui.home.FlashBuyProductAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MainEventLayout extends RelativeLayout {

    private FitFrescoImageView coverImage;

    private BaseRecyclerView productList;

    private FlashBuyProductAdapter adapter;

    private MainEvent event;
    private int fromPage; //0，首页标签 1，分类标签
    private String channelId;
    private String channelName;
    /**
     * Zero-based position of the slot. Reports add one, so slot 0 is sent as "1".
     */
    private int slotIndex;

    public MainEventLayout(Context context) {
        this(context, null);
    }

    public MainEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        coverImage = (FitFrescoImageView) findViewById(R.id.event_img_fiv);
        coverImage.setFitSize(DisplayUtils.getScreenWidth(), 750, 424);

        productList = (BaseRecyclerView) findViewById(R.id.event_pds_list);
        productList.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
        // Adds a 15dp gap to the right of every item, including the last one.
        productList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtils.dp2px(15);
            }
        });
        // Only the category tab (fromPage 1) gets a white strip background. Because fromPage is
        // read here, calling setFromPage after initViews does not change the background.
        if (fromPage == 1) {
            productList.setBackgroundColor(Color.WHITE);
        }
    }

    public void findViews() {
        initViews();
    }

    /**
     * Same as setChannelInfo. Both only store the values, which take effect on the next click or
     * the next setData.
     */
    public void setCampaignProperties(String channelId, String channelName, int position) {
        setChannelInfo(channelId, channelName, position);
    }

    public void setChannelInfo(String channelId, String channelName, int position) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotIndex = position;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setData(final MainEvent mainEvent) {
        // Rebinding is skipped only for the very same object, so a new MainEvent with equal
        // content is bound again. A null event leaves the view as it was.
        if (mainEvent == null || this.event == mainEvent) return;
        this.event = mainEvent;

        ImageLoader.load(mainEvent.event_image, coverImage);
        // The cover listener is replaced on each bind, so a click uses the current event and the
        // channel fields as they are at the moment of the tap.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Navigates first, then reports the enter event with one-based indices. The cover
                // always counts as item 1.
                MainBanner.obtainBanner(mainEvent).navigationUrl(getContext(), fromPage);
                HashMap<String, String> args = new HashMap<>();
                args.put("channel_id", channelId);
                args.put("channel_name", channelName);
                args.put("campaign_type", "2");
                args.put("slot_index", String.valueOf(slotIndex + 1));
                args.put("item_index", "1");
                args.put("type", CodeMapper.mapCode(mainEvent.event_type));
                args.put("value", mainEvent.target_id);
                PageTracker.reportEnter("campaign", args);
                if (fromPage == 0) {
                    HashMap<String, String> addargs = new HashMap<>();
                    addargs.put("url", mainEvent.target_id);
                    MobclickAgent.onEvent(getContext(), "activities", addargs);
                } else if (fromPage == 1) {
                    StringBuilder speical = new StringBuilder();
                    speical.append("channel").append(channelId).append("_0").append(String.valueOf(slotIndex+1));
                    MobclickAgent.onEvent(getContext(), speical.toString());
                    TeldaBexApplication.getInstance().setCurrentPage(speical.toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // A null or empty product list hides the strip, but the cover is still bound.
        if (mainEvent.productInfo == null || mainEvent.productInfo.isEmpty()) {
            productList.setVisibility(View.GONE);
        } else {
            productList.setVisibility(View.VISIBLE);
            // The adapter is created once and reused across binds. Only its contents are replaced.
            if (adapter == null) {
                adapter = new FlashBuyProductAdapter(getContext(), new ArrayList<>(), false);
            }
            int mSize = mainEvent.productInfo.size();
            // Only events with 8 or more products turn on the adapter's banner mode. Smaller lists
            // turn it off.
            adapter.setBanner(mSize >= 8, fromPage, MainBanner.obtainBanner(mainEvent));
            adapter.setChannelInfo(channelId, channelName, slotIndex);
            // Clears the adapter before refilling so products from an earlier event don't remain.
            // Only the first eight are added, so 10 products show 8 and 5 products show 5.
            adapter.clear();
            for (int index = 0; index < mSize && index < 8; index++) {
                adapter.add(mainEvent.productInfo.get(index));
            }

            // The first bind attaches the adapter. Later binds refresh it and scroll back to the
            // start, so a new event isn't shown partway through the strip.
            if (productList.getAdapter() != null) {
                productList.getAdapter().notifyDataSetChanged();
                productList.scrollToPosition(0);
            } else {
                productList.setAdapter(adapter);
            }
        }
    }

}
