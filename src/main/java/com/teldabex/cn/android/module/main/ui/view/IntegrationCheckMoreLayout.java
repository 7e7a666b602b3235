/*
 * A tappable "check more" row that opens BrandIntegrationListActivity for a component and reports
 * the click. The caller passes all list parameters to openIntegrationList, which captures them in
 * a click listener. initViews has nothing to set up.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.brand.ui.activity.BrandIntegrationListActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;

import java.util.HashMap;

public class IntegrationCheckMoreLayout extends LinearLayout {

    /**
     * The context from the constructor, used both to build the intent and to start the activity.
     */
    private final Context context;

    public IntegrationCheckMoreLayout(Context context) {
        this(context, null);
    }

    public IntegrationCheckMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegrationCheckMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initViews() {
    }

    /**
     * Each call replaces the previous click listener, so only the latest parameters are used.
     */
    public void openIntegrationList(final String componentId, final int position, final String componentType, final int page, final String listTitle, final String brandId) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no component id the click does nothing: there is no navigation and no
                // tracking.
                if (TextUtils.isEmpty(componentId)) {
                    return;
                }

                Intent intent = new Intent(context, BrandIntegrationListActivity.class);
                intent.putExtra("component_id", componentId);
                // The page number travels as a string extra, so page 2 becomes "2".
                intent.putExtra("keynode_page", String.valueOf(page));
                intent.putExtra("list_title", listTitle);
                intent.putExtra("brand_id", brandId);
                context.startActivity(intent);

                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(componentId)) {
                    params.put("keynode_id", componentId);
                    params.put("component_id", componentId);
                }
                params.put("component_type", componentType);
                // Slot index is one-based, so position 0 is sent as "1"; item index is always "0"
                // for this row.
                params.put("slot_index", String.valueOf(position + 1));
                params.put("item_index", String.valueOf("0"));
                params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                PageTracker.reportEnter("home_cmp_click", params);
                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", params);
            }
        });
    }
}
