/*
 * Lays out the home banner: a pager sized from the screen width, a background behind it, a cover
 * view and a dot indicator. bindViews looks up and sizes the children and must run before
 * setComponentData, which picks the background mode and wires the pager's listeners and adapter.
 * The background follows the pager through its listener callbacks, so scrolling cross-fades the
 * blurred images.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.model.component.HomeBannerComponentData;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;

public class HomeBannerComponentLay extends RelativeLayout implements HomeBannerViewPager.BannerPageListener {

    private HomeBannerViewPager viewPager;
    private HomeBannerIndicator indicator;
    private HomeBannerBluBg blurBg;
    private View coverBg;

    public HomeBannerComponentLay(Context context) {
        super(context);
    }

    public HomeBannerComponentLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerComponentLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DisplayUtils.getScreenWidth();
        // The height is the screen width scaled by 482/750, so 1080 * 482 / 750 = 694 after
        // integer division. Because the mode is UNSPECIFIED, this value is only a hint, not a
        // fixed size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 482 / 750, MeasureSpec.UNSPECIFIED));
    }

    public void bindViews() {
        coverBg = findViewById(R.id.cover_bg);
        blurBg = (HomeBannerBluBg) findViewById(R.id.blur_bg);
        viewPager = (HomeBannerViewPager) findViewById(R.id.banner_pager);
        viewPager.setPageMargin(DisplayUtils.dp2px(8));
        int padding = DisplayUtils.dp2px(30);
        int screenWidth = DisplayUtils.getScreenWidth();
        // The pager spans the screen minus 30dp on each side, and its height is half its width: at
        // 1080px with dp2px(30) = 90, that is 900 by 450.
        int pagerWidth = screenWidth - (padding << 1);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = pagerWidth;
        layoutParams.height = pagerWidth >> 1;
        layoutParams.topMargin = DisplayUtils.dp2px(45);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.addRule(CENTER_HORIZONTAL);
        viewPager.setLayoutParams(layoutParams);
        indicator = (HomeBannerIndicator) findViewById(R.id.banner_indicator);
        LayoutParams blurLp = (LayoutParams) blurBg.getLayoutParams();
        int blurWidth = DisplayUtils.getScreenWidth();
        blurLp.width = blurWidth;
        int blurTopPadding = DisplayUtils.dp2px(45);
        int blurSpace = DisplayUtils.dp2px(10);
        // The background is full screen width and ends 10dp above the pager's bottom edge, because
        // the pager starts 45dp down: 450 + 135 - 30 = 555 in the example above.
        int blurHeight = layoutParams.height + blurTopPadding - blurSpace;
        blurLp.height = blurHeight;
        blurBg.setLayoutParams(blurLp);
        // On API 17 and below the whole layout renders in software.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setComponentData(HomeBannerComponentData componentData, int componentIndex) {
        if(componentData != null && componentData.items != null && !componentData.items.isEmpty()) {
            // A component background URL shows one plain image and hides the cover; otherwise each
            // banner's image feeds the blurred stack and the cover is shown over it.
            if(!TextUtils.isEmpty(componentData.component_bg_url)) {
                coverBg.setVisibility(GONE);
                blurBg.setBlurBg(componentData.component_bg_url);
            } else {
                ArrayList<String> bgUrls = new ArrayList<String>();
                for(HomeBannerComponentData.Banner banner : componentData.items) {
                    bgUrls.add(banner.banner_img);
                }
                blurBg.setBlurBgs(bgUrls);
                coverBg.setVisibility(VISIBLE);
            }
            indicator.setData(componentData.items.size());
            // Listeners are re-registered on every bind, in the order layout, background,
            // indicator.
            viewPager.clearPageListeners();
            viewPager.addPageListener(this);
            viewPager.addPageListener(blurBg);
            viewPager.addPageListener(indicator);
            HomeBannerAdapter adapter = new HomeBannerAdapter(componentData.items, getContext());
            adapter.setComponentInfo(componentData.component_id, componentIndex);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(false, new ScalePageTransformer());
            // The offscreen limit and start position are set only when there are two or more
            // items.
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
        // Redraws on every scroll on API 17 and below, alongside the software layer set in
        // bindViews.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            invalidate();
        }
    }
}
