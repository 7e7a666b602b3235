/*
 * Shows up to four feature images in a fixed arrangement (left, right top and two right bottom),
 * each opening its own action URL and logging a click. initViews looks up the four image views and
 * must run before bindData. bindData binds list item i to the i-th view for i from 0 to 3 and
 * ignores any extra items. trackClick builds the event map and picks the event from the data's
 * fromPage value. An image or listener is only set when its string is non-empty, so an empty slot
 * keeps what it had before.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData.UniqueComponentItemBean;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class UniqueFeatureLayout extends FrameLayout{

    /**
     * The trailing comments give the list position each view takes.
     */
    private FrescoImageView imageLeft; // first
    private FrescoImageView imageRightTop; // second
    private FrescoImageView imageRightBottomFirst; // third
    private FrescoImageView imageRightBottomSecond; // fourth

    /**
     * These are final fields with constant initialisers, which makes them compile-time constants.
     * That is what allows them to be used as switch case labels below.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;
    private final int thirdIndex = 2;
    private final int fourthIndex = 3;

    private final Context context;
    
    public UniqueFeatureLayout(Context context) {
        this(context, null);
    }
    
    public UniqueFeatureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UniqueFeatureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    
    public void bindData(final UniqueBeanComponentData data, final int slotIndex){
        if(data != null){
            List<UniqueComponentItemBean> items = data.items;
            // A null or empty item list binds nothing.
            if (items != null && items.size() > 0) {
                int size = items.size();
                // The switch on i sends each position to its own view. With two items only the
                // first two cases run and the other views are untouched, and positions beyond 3
                // fall to default.
                for (int i = 0; i < size; i++) {
                    switch (i) {
                        case firstIndex:
                            // The fixed index matches i here, since this case only runs when i is
                            // 0.
                            final UniqueComponentItemBean item1 = items.get(0);
                            if (!TextUtils.isEmpty(item1.special_img)) {
                                ImageLoader.display(item1.special_img, imageLeft);
                            }

                            if(!TextUtils.isEmpty(item1.item_action_url)){
                                imageLeft.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context,item1.item_action_url,true);
                                        // The slot is converted to a one-based string here. The
                                        // item index is a literal fixed per view, not derived from
                                        // i.
                                        trackClick(data,item1,String.valueOf(slotIndex + 1),"1");
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case secondIndex:
                            final UniqueComponentItemBean item2 = items.get(1);
                            if (!TextUtils.isEmpty(item2.special_img)) {
                                ImageLoader.display(item2.special_img, imageRightTop);
                            }

                            if(!TextUtils.isEmpty(item2.item_action_url)){
                                imageRightTop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context,item2.item_action_url,true);
                                        trackClick(data,item2,String.valueOf(slotIndex + 1),"2");
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case thirdIndex:
                            final UniqueComponentItemBean item3 = items.get(2);
                            if (!TextUtils.isEmpty(item3.special_img)) {
                                ImageLoader.display(item3.special_img, imageRightBottomFirst);
                            }

                            if(!TextUtils.isEmpty(item3.item_action_url)){
                                imageRightBottomFirst.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context,item3.item_action_url,true);
                                        // Across the four views the reported item_index order is
                                        // "1", "2", "4", "3", so for the two bottom-right images
                                        // it does not follow their list position.
                                        trackClick(data,item3,String.valueOf(slotIndex + 1),"4");
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        case fourthIndex:
                            final UniqueComponentItemBean item4 = items.get(3);
                            if (!TextUtils.isEmpty(item4.special_img)) {
                                ImageLoader.display(item4.special_img, imageRightBottomSecond);
                            }

                            if(!TextUtils.isEmpty(item4.item_action_url)){
                                imageRightBottomSecond.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        WebRoute.getInstance().route(context,item4.item_action_url,true);
                                        trackClick(data,item4,String.valueOf(slotIndex + 1),"3");
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    public void initViews(){
        imageLeft = (FrescoImageView) findViewById(R.id.unique_imagepart_left);
        imageRightTop = (FrescoImageView) findViewById(R.id.unique_imagepart_right_top);
        imageRightBottomFirst = (FrescoImageView) findViewById(R.id.unique_imagepart_right_bottom_1st);
        imageRightBottomSecond = (FrescoImageView) findViewById(R.id.unique_imagepart_right_bottom_2nd);

    }

    /**
     * slotIndex and itemIndex arrive as one-based strings. Null data sends nothing. fromPage 1
     * sends the home event with the channel id, and 3 sends the brand event with a brand id. Any
     * other value builds the map but sends nothing.
     */
    private void trackClick(final UniqueBeanComponentData data, final UniqueComponentItemBean item, final String slotIndex, final String itemIndex) {
        if (data != null) {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(data.component_id)) {
                map.put("keynode_id", data.component_id);
                map.put("component_id", data.component_id);
            }
            map.put("component_type", data.component_type);
            map.put("slot_index", slotIndex);
            map.put("item_index", itemIndex);
            map.put("action_url", item.item_action_url);

            if (data.fromPage == 1) {
                map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                PageTracker.reportEnter("home_cmp_click", map);
                TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
            } else if (data.fromPage == 3) {
                // The brand id is read from BrandActivity's static field at click time, so it is
                // whatever value that field holds when the click happens.
                map.put("brand_id", BrandActivity.brandId);
                PageTracker.reportEnter("brand_comps_ck", map);
                TeldaBexApplication.getInstance().trackEvent("brand_comps_ck", map);
            }


        }
    }
}
