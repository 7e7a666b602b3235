/*
 * Shows one item of a brand integration list, with a cover image, a title, a short intro and a row
 * of tag chips, and opens the linked image-text detail when tapped. The constructors only store
 * the context, so initViews must be called on the inflated layout before bindData uses the child
 * views. bindData fills the views, builds the chips and sets a click listener that navigates and
 * logs the click to both PageTracker and the application's event tracker.
 */
package com.teldabex.cn.android.module.brand.ui.view;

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
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class IntegrationActivityItemLayout extends LinearLayout {
    /**
     * Set by the constructor and used to build the tag chips and to open the detail page.
     */
    private Context context;
    private FrescoImageView coverImage;
    private TextView titleText;
    private TextView introText;
    private FlowLayout tagLayout;

    public IntegrationActivityItemLayout(Context context) {
        this(context, null);
    }

    public IntegrationActivityItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegrationActivityItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Looks up children of this view, so it must run after they are added, for example once the
     * layout is inflated.
     */
    public void initViews() {
        coverImage = (FrescoImageView)findViewById(R.id.activity_integration_img);
        titleText = (TextView)findViewById(R.id.activity_integration_title);
        introText = (TextView)findViewById(R.id.activity_integration_shortdesc);
        tagLayout = (FlowLayout)findViewById(R.id.activity_integration_labels);
    }
    public void bindData(final BrandIntegrationComponentData.BrandIntegrationItemComponentData itemData, final String componentId, String componentName) {

        // A null item leaves the view unchanged.
        if (itemData == null) return;
        // Each value is applied only when non-empty, so an empty value keeps whatever an earlier
        // bind set.
        if (!TextUtils.isEmpty(itemData.cover)) {
            ImageLoader.loadImage(itemData.cover, coverImage);
        }
        if (!TextUtils.isEmpty(itemData.title)) {
            titleText.setText(itemData.title);
        }
        if (!TextUtils.isEmpty(itemData.intro)) {
            introText.setText(itemData.intro);
        }
        String tags = itemData.tagName;
        if (!TextUtils.isEmpty(tags)) {
            // Tags are comma-separated, so "a,,b" splits into "a", "" and "b"; the empty piece is
            // skipped, giving two chips.
            String[] tagList = tags.split(",");
            // Clearing first stops repeated binds from piling up chips.
            tagLayout.removeAllViews();
            for (int i =0;i<tagList.length;i++){
                String tag = tagList[i];
                if (!TextUtils.isEmpty(tag)) {
                    ShapeTextView tv = new ShapeTextView(context);
                    tv.setRadius(DisplayUtils.dp2px(10.0F));
                    tv.setStrokeColor(getResources().getColor(R.color.teldabex_common_border_color));
                    tv.setStrokeWidth(DisplayUtils.dp2px(1.0F));
                    tv.setTextSize(11.0F);
                    tv.setTextColor(getResources().getColor(R.color.teldabex_content_textcolor_sub));
                    tv.setPadding(DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(3.0F), DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(3.0F));
                    tv.setText(tag);
                    tagLayout.addView(tv);
                }
            }


        } else {
            // With no tags, the tag row is removed from this layout rather than hidden.
            removeView(tagLayout);
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A tap needs both shortUrl and imageTextId set, but only imageTextId is passed to
                // the navigator. Otherwise the click does nothing beyond the monitoring calls.
                if (!TextUtils.isEmpty(itemData.shortUrl) && !TextUtils.isEmpty(itemData.imageTextId)) {
                    ImageTextNavigator.getInstance().openDetail(context, itemData.imageTextId);
                    HashMap<String, String> params = new HashMap<>();
                    // The same component id is sent under both keynode_id and component_id.
                    params.put("keynode_id", componentId);
                    params.put("component_id", componentId);
                    params.put("title", itemData.title);
                    params.put("image_text_id", itemData.imageTextId);
                    PageTracker.reportEnter("artc_list_ck", params);
                    TeldaBexApplication.getInstance().trackEvent("artc_list_ck", params);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
