/*
 * Shows a spacer component as a full-width image or colored strip and routes its tap. bind picks
 * the look. With a background image URL, it loads the image and passes the screen width and the
 * image size to fitSize. Without an image, and only when a fixed height is set, it fills the strip
 * with the spacer color or a default color. A tap opens item_action_url and logs a home component
 * click with the spacer's position.
 */
package com.teldabex.cn.android.module.common.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.HashMap;

public class SpaceComponentView extends FitFrescoImageView {
    /**
     * Fixed height in pixels. When it is positive, onMeasure ignores the parent's specs; zero
     * leaves measuring to the superclass.
     */
    private int defHeight;
    private Context context;

    public SpaceComponentView(Context context) {
        super(context);
        this.context = context;
    }

    public SpaceComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SpaceComponentView(Context context, int defHeight) {
        super(context);
        this.defHeight = defHeight;
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a fixed height, the width is the screen width, not the width the parent offers.
        if (defHeight > 0) {
            setMeasuredDimension(DisplayUtils.getScreenWidth(), defHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * position is the component's slot in the list and is logged one-based.
     */
    public void bind(final SpaceComponentData data, final int position) {
        if (data != null) {
            //加载图片,设置背景颜色
            if (!TextUtils.isEmpty(data.space_bg)) {
                // The size is applied only when the final image is set, using its decoded width
                // and height.
                ImageLoader.loadWithListener(data.space_bg, this,null,new BaseControllerListener(){
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        applyImageSize(id, (ImageInfo) imageInfo, anim);
                    }

                    public void applyImageSize(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Missing or zero dimensions leave the current size unchanged.
                        if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0){
                            int imageWidth = imageInfo.getWidth();
                            int imageHeight = imageInfo.getHeight();
                            SpaceComponentView.this.fitSize(DisplayUtils.getScreenWidth(), imageWidth, imageHeight);
                        }
                    }
                });
            } else if (defHeight > 0) {
                // Starts from the app's main content background color. An unparseable space_color
                // is printed and this default is kept.
                int color = context.getResources().getColor(R.color.teldabex_content_bgcolor_main);

                try {
                    if (!TextUtils.isEmpty(data.space_color)) {
                        color = Color.parseColor(data.space_color);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // A parsed color of 0, fully transparent, such as "#00000000", is not applied, so
                // the earlier background stays.
                if (color != 0) {
                    setBackgroundColor(color);
                }
			}
            // The listener is installed even when there is no URL, so the check happens at tap
            // time.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an item URL the tap does nothing and logs nothing. Routing happens
                    // before tracking.
                    if (TextUtils.isEmpty(data.item_action_url)) {
                        return;
                    }
                    WebRoute.getInstance().route(context, data.item_action_url, true);

                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("keynode_id", data.component_id);
                    paramsMap.put("component_id", data.component_id);
                    paramsMap.put("component_type", String.valueOf(ComponentTypes.TYPE_SPACE));
                    // For example, position 2 logs slot_index "3". item_index is fixed at "0".
                    paramsMap.put("slot_index", String.valueOf(position + 1));
                    paramsMap.put("item_index", String.valueOf(0));
                    paramsMap.put("action_url", data.item_action_url);
                    paramsMap.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", paramsMap);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", paramsMap);
                }
            });
        }
    }

    public void setDefHeight(int height) {
        defHeight = height;
    }

}
