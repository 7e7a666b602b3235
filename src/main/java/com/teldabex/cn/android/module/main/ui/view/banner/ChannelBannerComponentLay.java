/*
 * Hosts a banner pager, a dot indicator and a background image, all looked up by id in bindViews,
 * which must run before setComponentData because that method uses those fields. setComponentData
 * loads the background, sizes the indicator, registers this layout and the indicator as page
 * listeners, and installs an adapter with a scaling page transformer. The layout's own height is
 * fixed in onMeasure from a width computed once at construction.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.main.model.component.HomeBannerComponentData;
import com.teldabex.cn.android.utils.DisplayUtils;

public class ChannelBannerComponentLay extends RelativeLayout implements HomeBannerViewPager.BannerPageListener {

    private HomeBannerViewPager viewPager;
    private ChannelBannerIndicator indicator;
    private FrescoImageView bgImage;
    private int bannerWidth;

    public ChannelBannerComponentLay(Context context) {
        super(context);
        initWidth();
    }

    public ChannelBannerComponentLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth();
    }

    public ChannelBannerComponentLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidth();
    }

    private void initWidth() {
        int padding = DisplayUtils.dp2px(30);
        int space = DisplayUtils.dp2px(50);
        // Shift binds looser than + and -, so this is (screen - 2 * padding + space) / 2; with a
        // 1080px screen and dp2px giving 90 and 150, it is (1080 - 180 + 150) >> 1 = 525.
        bannerWidth = DisplayUtils.getScreenWidth() - (padding << 1) + space >> 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fixedHeight = bannerWidth;
        // Height is forced to bannerWidth with EXACTLY, whatever the parent asked for; the width
        // spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
    }

    public void bindViews() {
        bgImage = (FrescoImageView) findViewById(R.id.banner_bgimg);
        viewPager = (HomeBannerViewPager) findViewById(R.id.banner_pager);
        indicator = (ChannelBannerIndicator) findViewById(R.id.banner_indicator);
        viewPager.setPageMargin(DisplayUtils.dp2px(8));
    }

    public void setComponentData(HomeBannerComponentData componentData, int componentIndex) {
        // Null data, null items or an empty list leaves every view untouched.
        if(componentData != null && componentData.items != null && !componentData.items.isEmpty()) {
            if(!TextUtils.isEmpty(componentData.component_bg_url)) {
                ImageLoader.loadBgImage(componentData.component_bg_url, bgImage);
            }
            indicator.setPageCount(componentData.items.size());
            // Listeners are cleared and re-added on every bind, this layout first and then the
            // indicator.
            viewPager.clearPageListeners();
            viewPager.addPageListener(this);
            viewPager.addPageListener(indicator);
            HomeBannerAdapter adapter = new HomeBannerAdapter(componentData.items, getContext());
            adapter.setComponentInfo(componentData.component_id, componentIndex);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(false, new ScalePageTransformer());
            // With a single item the offscreen limit and start position are left as they were.
            if(componentData.items.size() >= 2) {
                viewPager.setOffscreenPageLimit(2);
                viewPager.scrollToStart();
            }
        }
    }

    @Override
    public void onPageSelected2(int position) {

    }

    @Override
    public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {
        // On API 17 and below the container redraws on every scroll callback; newer versions skip
        // this.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            invalidate();
        }
    }
}
