/*
 * Shows a home-page component made of a clickable background image above a horizontal channel
 * list, sized to a fixed 750:500 width-to-height ratio. After inflation, initViews must run once
 * to find the image and list and to create the ChannelAdapter; bindData can then be called as
 * often as needed. bindData loads the background and wires a click that routes to the component's
 * action URL and reports a home_cmp_click event. It also passes the same tracking fields to the
 * adapter and hands the item list to it.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreComponentData;
import com.teldabex.cn.android.module.main.ui.home.ChannelAdapter;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneDragMoreLayout extends FrameLayout {

    private FrescoImageView backgroundImage;

    private BaseRecyclerView channelList;

    /**
     * Kept for creating the adapter and for routing when the background is tapped.
     */
    private Context context;

    /**
     * Null until initViews runs, then created once and reused on every later bind.
     */
    private ChannelAdapter channelAdapter;


    public OneDragMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public OneDragMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneDragMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height follows the width at 500/750 in integer math, so a width of 1080 px gives
        // 1080 * 500 / 750 = 720 px. The incoming height spec is ignored and the result is forced
        // EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 500 / 750;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 保存context
     */
    private void initContext(Context c) {
        context = c;
    }

    /**
     * 动态初始化页面控件，并初始化频道列表
     */
    public void initViews() {
        backgroundImage = (FrescoImageView) findViewById(R.id.channel_background);
        channelList = (BaseRecyclerView) findViewById(R.id.channel_channels);
        setupChannels();
    }

    /*
     * 处理首页频道渲染
     */
    private void setupChannels() {
        // The guard keeps repeated initViews calls from adding another decoration or replacing the
        // adapter and its items.
        if (channelAdapter == null) {
            channelAdapter = new ChannelAdapter(context);
            channelList.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
            channelList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a fixed 14-pixel gap after every item, including the last. The value is
                    // in raw pixels, so the visible gap varies with screen density.
                    outRect.right = 14;
                }
            });
            channelList.setAdapter(channelAdapter);
        }
    }

    /**
     * 绑定控件数据
     */
    public void bindData(final OneDragMoreComponentData data, final int position) {
        // Null data leaves the view as it was.
        if (data != null) {
            if (!TextUtils.isEmpty(data.component_bg_url)) {
                ImageLoader.display(data.component_bg_url, backgroundImage);
            }
            if (!TextUtils.isEmpty(data.action_url)) {
                // The listener captures data and position, so binding again with a non-empty
                // action_url replaces it.
                backgroundImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v,this);
                        WebRoute.getInstance().route(context, data.action_url, true);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The id keys are added only when an id exists. The other fields go in
                        // even when null, which HashMap accepts.
                        if (!TextUtils.isEmpty(data.component_id)) {
                            map.put("keynode_id", data.component_id);
                            map.put("component_id", data.component_id);
                        }
                        map.put("component_type", data.component_type);
                        // slot_index is 1-based: position 0 is reported as "1".
                        map.put("slot_index", String.valueOf(position + 1));
                        map.put("item_index", "0");//item_index固定为0
                        map.put("action_url", data.action_url);
                        map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                        // The same map goes to both PageTracker and the application tracker under
                        // the same event name.
                        PageTracker.reportEnter("home_cmp_click", map);
                        TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The adapter receives tracking info only when action_url is non-empty, the same
                // condition that wires the background click.
                if(channelAdapter != null){
                    channelAdapter.setTrackInfo(data.component_id, position, data.component_type, data.action_url);
                }
            }

            if (data.items != null && !data.items.isEmpty()) {
                // This needs initViews to have run, since channelAdapter is only created there. An
                // empty or null list leaves the adapter's earlier items in place.
                channelAdapter.setItems(data.items);
            }
        }
    }

}
