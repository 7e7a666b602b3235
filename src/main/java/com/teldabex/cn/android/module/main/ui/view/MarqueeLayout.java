/*
 * Frames the scrolling marquee. It sizes itself to a fixed width-to-height ratio, offsets the text
 * area in proportion to the height, and passes bound data to its background image and
 * MarqueeTextSwitcher. initViews must run before bind.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.main.model.component.HomeMarqueeComponentData;
import com.teldabex.cn.android.utils.DisplayUtils;

public class MarqueeLayout extends FrameLayout {

    private FrescoImageView bgImage;

    private MarqueeTextSwitcher textSwitcher;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to 100/750 of the width, whatever the parent allows. For example, 1080
        // px wide gives 144 px high, and the second child's top padding becomes 44 * 144 / 100 =
        // 63 px.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 100 * width / 750;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Child index 1 is the text area. If there is no second child, no padding is set.
        View view = getChildAt(1);
        if (view != null) { //文字区域上边距按高度比例偏移
            view.setPadding(DisplayUtils.dp2px(15), 44 * height / 100, DisplayUtils.dp2px(15), 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bind(HomeMarqueeComponentData data, int position) {
        if (data == null)
            return;
        // An empty background URL leaves the image that was loaded before.
        if (!TextUtils.isEmpty(data.component_bg_url)) {
            ImageLoader.load(data.component_bg_url, bgImage);
        }
        // The component info set next is used only for click reporting and is read at the moment
        // of the tap.
        textSwitcher.setData(data.items);
        textSwitcher.setComponentInfo(data.component_id, data.component_type, position, data.action_url);
    }

    public void initViews() {
        bgImage = (FrescoImageView) findViewById(R.id.marquee_bg_img);
        textSwitcher = (MarqueeTextSwitcher) findViewById(R.id.marquee_textinfo);
    }
}
