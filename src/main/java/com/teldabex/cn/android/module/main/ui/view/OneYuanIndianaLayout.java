/*
 * Shows the one-yuan section: a title bar with a "check more" text and a horizontal RecyclerView
 * of products driven by IndianaAdapter. initViews must run first to find the views and create the
 * adapter once. bindData then wires the check-more tap and feeds items and tracking data to the
 * adapter. The check-more tap and the adapter's tracking both use the same list-page URL, built
 * from the H5 base URL and the component's configId.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;
import com.teldabex.cn.android.module.main.ui.home.IndianaAdapter;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneYuanIndianaLayout extends LinearLayout {

    private RelativeLayout titleLayout;

    private ImageView titleName;

    private TextView checkMore;

    private RecyclerView shopList;

    private Context context;

    /**
     * Null until initViews runs, then created once and reused on every later bind.
     */
    private IndianaAdapter adapter;

    public OneYuanIndianaLayout(Context context) {
        this(context, null);
    }

    public OneYuanIndianaLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneYuanIndianaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context c) {
        context = c;
    }

    /**
     * 动态初始化页面控件，并初始化商品列表
     */
    public void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.home_indiana_title);
        titleName = (ImageView) findViewById(R.id.indiana_titlename);
        checkMore = (TextView) findViewById(R.id.indianna_checkmore);
        shopList = (RecyclerView) findViewById(R.id.indiana_shoplist);
        setupAdapter();
    }

    /*
     * 初始化横向商品列表的adapter
     */
    private void setupAdapter() {
        // The guard keeps repeated initViews calls from replacing the adapter and dropping its
        // items.
        if (adapter == null) {
            adapter = new IndianaAdapter(context);
            // Horizontal and not reversed, so the first item sits at the start edge.
            shopList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            shopList.setAdapter(adapter);
        }
    }

    public void bindData(final OneYuanIndianaComponentData data, final int position) {
        if (data != null) {
            // The null check covers layouts that lack the check-more view. Without a configId no
            // listener is set.
            if (!TextUtils.isEmpty(data.configId) && checkMore != null) {
                checkMore.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v,this);
                        // The URL is built when the tap happens, from the data captured at bind
                        // time.
                        String actionUrl = ApiUrls.getH5BaseUrl()+"m/special/oneyuan/list.html"+"?id="+data.configId;
                        WebManager.goToPageWithGuide(context, "", actionUrl, "", true);
                        HashMap<String, String> map = new HashMap<String, String>();
                        String componentId = data.component_id;
                        if (!TextUtils.isEmpty(componentId)) {
                            map.put("keynode_id", componentId);
                            map.put("component_id", componentId);
                        }
                        map.put("component_type", data.component_type);
                        // slot_index is 1-based: position 0 is reported as "1".
                        map.put("slot_index", String.valueOf(position + 1));
                        //注意：整个一元购查看更多的item_index都是0
                        map.put("item_index", "0");
                        map.put("action_url", actionUrl);
                        map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                        PageTracker.reportEnter("home_cmp_click", map);
                        TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            // This path checks the adapter for null, so binding before initViews skips the list.
            // An empty or null list leaves both the items and the tracking info unchanged.
            if (adapter != null && data.items != null && !data.items.isEmpty()) {
                adapter.setItems(data.items);
                // The adapter receives the same list-page URL that the check-more tap opens, as
                // its tracking action URL.
                String actionUrl = ApiUrls.getH5BaseUrl()+"m/special/oneyuan/list.html"+"?id="+data.configId;
                adapter.setTrackInfo(data.component_id, position, data.component_type, actionUrl);
            }
        }
    }

}
