/*
 * Renders one integration item as a cover image and a title, and turns a tap on it into opening an
 * image-text detail plus analytics reports. A host calls initViews to look up the two child views,
 * then calls bind with the item and its position data. bind must follow initViews because it
 * writes straight into those views. The click listener captures bind's arguments, so rebinding a
 * reused tile replaces the listener and its report values.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.imagetext.navigation.ImageTextNavigator;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class IntegrationItemLayout extends LinearLayout {

    private FrescoImageView coverImage;
    private TextView titleView;
    /**
     * Kept from the constructor and used when the click handler opens the detail screen.
     */
    private Context context;

    public IntegrationItemLayout(Context context) {
        this(context, null);
    }

    public IntegrationItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so context is set whichever one the inflater uses.
     */
    public IntegrationItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * @param type 1 首页 3 品牌
     */
    public void bind(final BrandIntegrationComponentData.BrandIntegrationItemComponentData itemData, final int itemIndex, final int slotIndex, final String componentId, final String componentType, final int type) {
        // A null item leaves the tile exactly as it was, including any earlier click listener. An
        // empty cover or title likewise leaves the previous image or text in place rather than
        // clearing it.
        if (itemData != null) {
            String cover = itemData.cover;
            if (!TextUtils.isEmpty(cover)) {
                ImageLoader.loadImage(cover, coverImage);
            }
            String title = itemData.title;
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Navigation and all reporting happen only when shortUrl is non-empty, and the
                    // detail opened is chosen by imageTextId. The two tracing calls bracket the
                    // handler in either case.
                    if (!TextUtils.isEmpty(itemData.shortUrl)) {
                        ImageTextNavigator.getInstance().openDetail(context, itemData.imageTextId);
                        final HashMap<String, String> params = new HashMap<String, String>();
                        // keynode_id and component_id carry the same value, and HashMap accepts a
                        // null componentId here.
                        params.put("keynode_id", componentId);
                        params.put("component_id", componentId);
                        // Only type 1 and type 3 send reports; any other type opens the detail
                        // without tracking.
                        switch (type) {
                            case 1:
                                params.put("title", itemData.title);
                                params.put("component_type", componentType);
                                params.put("image_text_id", itemData.imageTextId);
                                PageTracker.reportEnter("home_artc_item_ck", params);
                                TeldaBexApplication.getInstance().trackEvent("home_artc_item_ck", params);

                                // A second, position-based event; unlike params, the ids are added
                                // only when componentId is non-empty.
                                final HashMap<String, String> params2 = new HashMap<>();
                                if (!TextUtils.isEmpty(componentId)) {
                                    params2.put("keynode_id", componentId);
                                    params2.put("component_id", componentId);
                                }
                                // Indices are sent one-based: slotIndex 0 and itemIndex 2 become
                                // "1" and "3".
                                params2.put("slot_index", String.valueOf(slotIndex + 1));
                                params2.put("item_index", String.valueOf(itemIndex + 1));
                                params2.put("channel_id", TeldaBexApplication.getInstance().getChannelId());

                                PageTracker.reportEnter("home_cmp_click", params2);
                                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", params2);

                                break;
                            // Same fields as case 1 under the brand event name, with no position
                            // event.
                            case 3:
                                params.put("title", itemData.title);
                                params.put("component_type", componentType);
                                params.put("image_text_id", itemData.imageTextId);
                                PageTracker.reportEnter("brand_artc_item_ck", params);
                                TeldaBexApplication.getInstance().trackEvent("brand_artc_item_ck", params);
                                break;
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }

            });
        }
    }

    /**
     * Must run after the layout's children exist and before bind; until then both fields stay
     * null.
     */
    public void initViews() {
        coverImage = (FrescoImageView) findViewById(R.id.itegration_item_img);
        titleView = (TextView) findViewById(R.id.integration_item_desc);
    }
}
