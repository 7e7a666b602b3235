/*
 * Shows a brand-integration component: a title, a check-more link and a horizontal list of brand
 * items driven by BrandIntegrationAdapter. initViews finds the views and sets up the list once.
 * bindComponent then fills the title and points the link at BrandIntegrationListActivity with the
 * component's ids. It also hands the items and tracking details to the adapter. A link click also
 * reports a home component click.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.brand.ui.activity.BrandIntegrationListActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.home.BrandIntegrationAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class BrandIntegrationLayout extends LinearLayout {

    private Context context;
    private TextView titleView;
    private RecyclerView integrationRecycleView;
    private BrandIntegrationAdapter integrationAdapter;
    private TextView checkMoreView;

    public BrandIntegrationLayout(Context context) {
        this(context, null);
    }

    public BrandIntegrationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandIntegrationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Does nothing for null data. position is the zero-based slot of the component. keynodePage is
     * passed both to the list screen and to the adapter.
     */
    public void bindComponent(final BrandIntegrationComponentData data, final int position, final int keynodePage) {
        if (data != null) {
            // An empty title leaves the text the view already had.
            if (!TextUtils.isEmpty(data.component_title))
                titleView.setText(data.component_title);
            checkMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The list screen receives the component id, the page as a string, the title,
                    // the brand id, and the channel id under the key "id".
                    Intent intent = new Intent(context, BrandIntegrationListActivity.class);
                    intent.putExtra("component_id", data.component_id);
                    intent.putExtra("keynode_page", String.valueOf(keynodePage));
                    intent.putExtra("list_title", data.component_title);
                    intent.putExtra("brand_id", data.brandId);
                    intent.putExtra("id", data.channel_id);
                    context.startActivity(intent);

                    HashMap kv = new HashMap();
                    if (!TextUtils.isEmpty(data.component_id)) {
                        kv.put("keynode_id", data.component_id);
                        kv.put("component_id", data.component_id);
                    }
                    kv.put("component_type", data.component_type);
                    // The slot is reported one-based, and item index "0" marks the link rather
                    // than an item.
                    kv.put("slot_index", String.valueOf(position + 1));
                    kv.put("item_index", String.valueOf("0"));
                    // The event is always reported as a home click with the application's channel
                    // id, whatever keynodePage is.
                    kv.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", kv);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", kv);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Null only if initAdapter has not run. The adapter then receives the raw items list,
            // which is not checked for null here.
            if (integrationAdapter != null) {
                integrationAdapter.setItems(data.items);
                integrationAdapter.setBrandInfo(position, data.component_id, data.component_type, keynodePage, data.component_title, data.brandId);
                integrationAdapter.notifyDataSetChanged();
            }
        }
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.integration_title);
        checkMoreView = (TextView) findViewById(R.id.integration_checkmore);
        integrationRecycleView = (RecyclerView) findViewById(R.id.integration_recycleview);
        initAdapter();
    }

    private void initAdapter() {
        // The whole setup is guarded, so repeated initViews calls neither replace the adapter nor
        // stack another item decoration.
        if (integrationAdapter == null) {
            integrationAdapter = new BrandIntegrationAdapter(context);
            integrationRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            integrationRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 30 raw pixels of spacing after every item; the value is not scaled for
                    // screen density.
                    outRect.right = 30;
                }
            });
            integrationRecycleView.setAdapter(integrationAdapter);
        }
    }
}
