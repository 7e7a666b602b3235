/*
 * Shows a looping, auto-scrolling image banner with a page counter and routes taps to navigation
 * and analytics. The host calls initViews (or findViews), sets the source page and channel,
 * optionally sizes the view from an image ratio, then passes banners to setData, which builds one
 * image page per banner and hands them to a LoopPagerAdapter. release stops scrolling and detaches
 * the adapter. findViews, setCampaignProperties, setDefHeight and clearBanners only forward to
 * another method, so either name can be used.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.ViewPagerNumberView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.filter.CodeMapper;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.loopviewpager.LooperViewPager;
import com.teldabex.cn.android.widget.loopviewpager.LoopPagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainBannerLayout extends FrameLayout {

    private LooperViewPager viewPager;
    private ViewPagerNumberView numberView;

    /**
     * Read when a banner is tapped, not when pages are built, so changing it after setData still
     * affects later clicks; defaults to 0.
     */
    private int fromPage;
    /**
     * Also read at tap time; null until setChannel or setCampaignProperties runs, and reported as
     * is in that case.
     */
    private String channelId;
    private String channelName;


    public MainBannerLayout(Context context) {
        this(context, null);
    }

    public MainBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        viewPager = (LooperViewPager) findViewById(R.id.banner_vp);
        numberView = (ViewPagerNumberView) findViewById(R.id.pager_nv);
    }

    public void findViews() {
        initViews();
    }

    public void setCampaignProperties(String channelId, String channelName) {
        setChannel(channelId, channelName);
    }

    public void setDefHeight(int width, int height) {
        adjustSizeByRatio(width, height);
    }

    public void clearBanners() {
        release();
    }

    public void setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    /**
     * @param fromPage 0 首页 1 频道
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    private int screenWidth = 0;
    private int screenHeight = 0;

    //通过图片初始比例调整布局的尺寸

    /**
     * @param width  初始图片宽度
     * @param height 初始图片高度
     */
    public void adjustSizeByRatio(final int width, final int height) {
        // Non-positive sizes are ignored. The width fills the screen and the height keeps the
        // image ratio: a 1080 px screen with a 750x300 image gives 1080 * 300 / 750 = 432, with
        // integer division dropping any remainder.
        if ((width > 0 && height > 0)) {
            screenWidth = DisplayUtils.getScreenWidth();
            screenHeight = DisplayUtils.getScreenWidth() * height / width;
            ViewGroup.LayoutParams params = getLayoutParams();
            // Without layout params the size is computed into the fields but not applied.
            if (params != null) {
                params.width = screenWidth;
                params.height = screenHeight;
                setLayoutParams(params);
            }
        }
    }

    public void setData(final List<MainBanner> data) {
        // A null list leaves the banner as it was; an empty list only hides the counter, keeping
        // its space, and leaves any previous pages.
        if (data != null) {
            if (!data.isEmpty()) {
                numberView.setVisibility(View.VISIBLE);
                int size = data.size();
                List<View> list = new ArrayList<>();

                for (int index = 0; index < size; index++) {
                    // Each listener captures its own data position, so clicks report the banner's
                    // index rather than a looping page index.
                    final int position = index;
                    MainBanner banner = data.get(position);
                    FrescoImageView imageView = new FrescoImageView(getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader.loadImage(banner.banner_image, imageView);
                    //点击的监听

                    imageView.setOnClickListener(createClickListener(banner, position));
                    // The first and last banners each get a second, identically loaded and
                    // clickable view stored as the page's tag; with one banner, index 0 is also
                    // the last, so it gets a single extra view.
                    if (index == 0 || index == size - 1) {
                        FrescoImageView imageView2 = new FrescoImageView(getContext());
                        imageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView2.setOnClickListener(createClickListener(banner, position));
                        ImageLoader.loadImage(banner.banner_image, imageView2);
                        imageView.setTag(imageView2);
                    }
                    list.add(imageView);
                }
                viewPager.setAdapter(new LoopPagerAdapter(list));
                viewPager.startAutoScroll(1000);
                numberView.bindViewPager(viewPager, true);
            } else {
                numberView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Requires initViews to have run; also clears the counter text.
     */
    public void release() {
        viewPager.stopAutoScroll();
        viewPager.setAdapter(null);
        numberView.setText("");
    }

    private OnClickListener createClickListener(final MainBanner banner, final int position) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Tap analytics depend on fromPage: 0 sends "home_01_0" plus the one-based
                // position (third banner gives "home_01_03", tenth gives "home_01_010"), 1 sends
                // "channel" + channelId + "_01" for every banner, and any other value sends no
                // such event.
                switch (fromPage) {
                    case 0:
                        MobclickAgent.onEvent(getContext(), "home_01_0" + (position + 1));
                        TeldaBexApplication.getInstance().trackEvent("home_01_0" + (position + 1));
                        break;
                    case 1:
                        StringBuilder builder = new StringBuilder();
                        builder.append("channel").append(channelId).append("_01");
                        MobclickAgent.onEvent(getContext(), builder.toString());
                        TeldaBexApplication.getInstance().trackEvent(builder.toString());
                        break;
                }

                // Navigation runs for every tap whatever fromPage is, before the campaign report.
                banner.navigationUrl(getContext(), fromPage);

                final HashMap<String, String> params = new HashMap<>();
                params.put("channel_id", channelId);
                params.put("channel_name", channelName);
                // campaign_type and slot_index are fixed for this banner; only item_index varies,
                // one-based from position.
                params.put("campaign_type", "1");
                params.put("slot_index", "1");
                params.put("item_index", String.valueOf(position + 1));
                //这里的type映射,将后台给的数据转换为埋点的数据
                final String type = banner.banner_type;
                params.put("type", CodeMapper.mapCode(type));
                params.put("value", banner.target_id);
                PageTracker.reportEnter("campaign", params);
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }
}
