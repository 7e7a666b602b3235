/*
 * Shows a row of up to five icon entries over a background image; each entry has an image, an
 * optional caption and an optional link. initViews caches the five entry containers, their images
 * and captions, and the background. bindComponent walks the component's items and fills the entry
 * whose position matches, so item 0 drives the first icon, and so on. A click on an entry routes
 * to its URL and reports a component click whose event name depends on the page recorded in the
 * data. initViews must run before bindComponent.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.FiveIconComponentData;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class FiveIconLayout extends FrameLayout {

    /**
     * Positions of the five entries. As final fields initialised with literals they are
     * compile-time constants, which lets them serve as case labels in bindComponent's switch.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;
    private final int thirdIndex = 2;
    private final int fourthIndex = 3;
    private final int fifthIndex = 4;

    /**
     * Routing context for every entry's click listener.
     */
    private Context context;

    /**
     * Clickable containers for the five entries; a listener is attached to a container only when
     * its item carries an action URL.
     */
    private LinearLayout icon1Layout;
    private LinearLayout icon2Layout;
    private LinearLayout icon3Layout;
    private LinearLayout icon4Layout;
    private LinearLayout icon5Layout;
    /**
     * Image and caption pairs, one pair per entry, in the same order as the containers.
     */
    private FrescoImageView icon1Image;
    private TextView icon1Text;
    private FrescoImageView icon2Image;
    private TextView icon2Text;
    private FrescoImageView icon3Image;
    private TextView icon3Text;
    private FrescoImageView icon4Image;
    private TextView icon4Text;
    private FrescoImageView icon5Image;
    private TextView icon5Text;
    /**
     * Component-wide background, loaded from component_bg_url.
     */
    private FrescoImageView bgImage;

    public FiveIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public FiveIconLayout(Context context) {
        this(context, null);
    }

    public FiveIconLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * All lookups search this layout's own hierarchy, so this must run after inflation; an id
     * absent from the layout leaves its field null.
     */
    public void initViews() {
        icon1Layout = (LinearLayout) findViewById(R.id.icon_1stIcon);
        icon2Layout = (LinearLayout) findViewById(R.id.icon_2ndIcon);
        icon3Layout = (LinearLayout) findViewById(R.id.icon_3rdIcon);
        icon4Layout = (LinearLayout) findViewById(R.id.icon_4thIcon);
        icon5Layout = (LinearLayout) findViewById(R.id.icon_5thIcon);

        icon1Image = (FrescoImageView) findViewById(R.id.icon_1stIcon_image);
        icon1Text = (TextView) findViewById(R.id.icon_1stIcon_text);
        icon2Image = (FrescoImageView) findViewById(R.id.icon_2ndIcon_image);
        icon2Text = (TextView) findViewById(R.id.icon_2ndIcon_text);
        icon3Image = (FrescoImageView) findViewById(R.id.icon_3rdIcon_image);
        icon3Text = (TextView) findViewById(R.id.icon_3rdIcon_text);
        icon4Image = (FrescoImageView) findViewById(R.id.icon_4thIcon_image);
        icon4Text = (TextView) findViewById(R.id.icon_4thIcon_text);
        icon5Image = (FrescoImageView) findViewById(R.id.icon_5thIcon_image);
        icon5Text = (TextView) findViewById(R.id.icon_5thIcon_text);
        bgImage = (FrescoImageView) findViewById(R.id.icon_layout_bgimage);
    }

    /**
     * Does nothing for null data or an empty list. slotIndex is the zero-based position of the
     * component and is reported one-based.
     */
    public void bindComponent(final FiveIconComponentData data, final int slotIndex) {
        if (data != null) {
            // With no background URL, the image keeps whatever it showed before.
            if (!TextUtils.isEmpty(data.component_bg_url)) {
                ImageLoader.loadImage(data.component_bg_url, bgImage);
            }
            List<FiveIconComponentData.FiveIconItemBean> items = data.items;
            if (items != null && items.size() > 0) {
                int size = items.size();
                // Each loop index selects the matching case. Items past the fifth match no case
                // and are ignored. With fewer than five items, the remaining entries are not
                // touched and keep their earlier content and listeners.
                for (int i = 0; i < size; i++) {
                    switch (i) {
                        case firstIndex:
                            // items.get(0) is the same item as items.get(i) in this case; it is
                            // captured final so the listener can use it.
                            final FiveIconComponentData.FiveIconItemBean item1 = items.get(0);
                            if (!TextUtils.isEmpty(item1.icon_img)) {
                                ImageLoader.loadImage(item1.icon_img, icon1Image);
                            }
                            // The caption is hidden rather than left blank when the title is
                            // empty, and shown again when a later binding supplies one.
                            if (!TextUtils.isEmpty(item1.icon_title)) {
                                icon1Text.setVisibility(VISIBLE);
                                icon1Text.setText(item1.icon_title);
                            } else {
                                icon1Text.setVisibility(GONE);
                            }
                            // An entry without a URL gets no new listener in this binding.
                            if (!TextUtils.isEmpty(item1.item_action_url)) {
                                icon1Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context, item1.item_action_url, true);
                                        // The item index is the entry's one-based position as a
                                        // string, so the first icon reports "1". The URL reported
                                        // is the item's own, not one for the whole component.
                                        trackClick(data, String.valueOf(slotIndex + 1), "1", item1.item_action_url);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case secondIndex:
                            // The second entry follows the same steps as the first, using the
                            // second item.
                            final FiveIconComponentData.FiveIconItemBean item2 = items.get(1);
                            if (!TextUtils.isEmpty(item2.icon_img)) {
                                ImageLoader.loadImage(item2.icon_img, icon2Image);
                            }
                            if (!TextUtils.isEmpty(item2.icon_title)) {
                                icon2Text.setVisibility(VISIBLE);
                                icon2Text.setText(item2.icon_title);
                            } else {
                                icon2Text.setVisibility(GONE);
                            }
                            if (!TextUtils.isEmpty(item2.item_action_url)) {
                                icon2Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context, item2.item_action_url, true);
                                        // Reported as item "2".
                                        trackClick(data, String.valueOf(slotIndex + 1), "2", item2.item_action_url);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case thirdIndex:
                            // Third entry, reported as item "3" when clicked.
                            final FiveIconComponentData.FiveIconItemBean item3 = items.get(2);
                            if (!TextUtils.isEmpty(item3.icon_img)) {
                                ImageLoader.loadImage(item3.icon_img, icon3Image);
                            }
                            if (!TextUtils.isEmpty(item3.icon_title)) {
                                icon3Text.setVisibility(VISIBLE);
                                icon3Text.setText(item3.icon_title);
                            } else {
                                icon3Text.setVisibility(GONE);
                            }
                            if (!TextUtils.isEmpty(item3.item_action_url)) {
                                icon3Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context, item3.item_action_url, true);
                                        trackClick(data, String.valueOf(slotIndex + 1), "3", item3.item_action_url);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case fourthIndex:
                            // Fourth entry, reported as item "4" when clicked.
                            final FiveIconComponentData.FiveIconItemBean item4 = items.get(3);
                            if (!TextUtils.isEmpty(item4.icon_img)) {
                                ImageLoader.loadImage(item4.icon_img, icon4Image);
                            }
                            if (!TextUtils.isEmpty(item4.icon_title)) {
                                icon4Text.setVisibility(VISIBLE);
                                icon4Text.setText(item4.icon_title);
                            } else {
                                icon4Text.setVisibility(GONE);
                            }
                            if (!TextUtils.isEmpty(item4.item_action_url)) {
                                icon4Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context, item4.item_action_url, true);
                                        trackClick(data, String.valueOf(slotIndex + 1), "4", item4.item_action_url);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case fifthIndex:
                            // Fifth and last entry, reported as item "5"; there is no sixth case,
                            // so a sixth item has no entry to fill.
                            final FiveIconComponentData.FiveIconItemBean item5 = items.get(4);
                            if (!TextUtils.isEmpty(item5.icon_img)) {
                                ImageLoader.loadImage(item5.icon_img, icon5Image);
                            }
                            if (!TextUtils.isEmpty(item5.icon_title)) {
                                icon5Text.setVisibility(VISIBLE);
                                icon5Text.setText(item5.icon_title);
                            } else {
                                icon5Text.setVisibility(GONE);
                            }
                            if (!TextUtils.isEmpty(item5.item_action_url)) {
                                icon5Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context, item5.item_action_url, true);
                                        trackClick(data, String.valueOf(slotIndex + 1), "5", item5.item_action_url);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                    }
                }

            }
        }

    }

    /**
     * Builds the tracking map for an icon click. The page comes from data.fromPage as supplied
     * with the component, since this class never writes it; values other than 1 and 3 send
     * nothing.
     */
    private void trackClick(final FiveIconComponentData data, String slotIndex, String itemIndex, String actionUrl) {
        if (data != null) {
            HashMap map = new HashMap<>();
            // The component id is written under two keys, and both are left out when it is empty.
            if (!TextUtils.isEmpty(data.component_id)) {
                map.put("keynode_id", data.component_id);
                map.put("component_id", data.component_id);
            }
            map.put("component_type", data.component_type);
            map.put("slot_index", slotIndex);
            map.put("item_index", itemIndex);
            map.put("action_url", actionUrl);
            // 1: home page, 3: brand page
            if (data.fromPage == 1) {
                // Home pages add the application's channel id and report home_cmp_click to the
                // page tracker and then to the application's event tracker.
                map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                PageTracker.reportEnter("home_cmp_click", map);
                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
            } else if (data.fromPage == 3) {
                // Brand pages use the brand id in BrandActivity's static field and report the
                // brand event name instead.
                map.put("brand_id", BrandActivity.currentBrandId);
                PageTracker.reportEnter("brand_comps_ck", map);
                TeldaBexApplication.getInstance().trackEvent("brand_comps_ck", map);
            }
        }
    }
}
