/*
 * Shows two side-by-side event banners in one row, each optional, and turns a tap on either into a
 * campaign report, a source-specific analytics event and navigation. initViews sizes both images
 * to half the screen width, setFromPage and setChannel (or setCampaignProperties) store values
 * read later, and bind (or setData) fills each side. Both sides' clicks go through trackClick,
 * which reads the stored channel, slot and source page at tap time.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.filter.CodeMapper;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEventDoubleBanner;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainEventBannerLayout extends LinearLayout {

    private FitFrescoImageView leftImage;
    private FitFrescoImageView rightImage;
    /**
     * Half of the screen width minus 15 dp; for example a 1080 px screen at density 3 gives (1080
     * - 45) / 2 = 517 px after integer division.
     */
    private int itemWidth;

    private int fromPage;
    private String channelId;
    private String channelName;
    private int slotIndex;


    public MainEventBannerLayout(Context context) {
        this(context, null);
    }

    public MainEventBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(15.0F)) / 2;
        leftImage = (FitFrescoImageView) findViewById(R.id.banner_left_fiv);
        rightImage = (FitFrescoImageView) findViewById(R.id.banner_right_fiv);
        // Both halves get the same width and the same 33, 22 pair, so they match in size.
        leftImage.setWidthAndRatio(itemWidth, 33, 22);
        rightImage.setWidthAndRatio(itemWidth, 33, 22);
    }

    public void findViews() {
        initViews();
    }

    public void setCampaignProperties(String channelId, String channelName, int slotIndex) {
        setChannel(channelId, channelName, slotIndex);
    }

    public void setData(MainEventDoubleBanner banner, int index) {
        bind(banner, index);
    }

    public void setChannel(String channelId, String channelName, int slotIndex) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotIndex = slotIndex;
    }

    /**
     * @param fromPage 0 首页 1 频道
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void bind(final MainEventDoubleBanner banner, final int index) {
        if (banner != null) {
            // Padding is set only for fromPage 1, so setFromPage must be called before bind; with
            // fromPage 0 the padding is never touched here. Bottom padding is added only to the
            // row marked isEndList.
            if (fromPage == 1) {
                int horizontalPadding = DisplayUtils.dp2px(5.0F);
                int topBottomPadding = DisplayUtils.dp2px(10.0F);
                setPadding(horizontalPadding, topBottomPadding, horizontalPadding, banner.isEndList ? topBottomPadding : 0);
            }
            final MainEventBanner leftBanner = banner.leftBanner;
            // A side is shown only when its banner exists and has a non-empty image; otherwise
            // that image is GONE.
            if (leftBanner != null && !TextUtils.isEmpty(leftBanner.event_image)) {
                leftImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(leftBanner.event_image, leftImage);
                leftImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The left side reports position index + 1 and the right side index + 2,
                        // so index 4 gives 5 and 6.
                        trackClick(index + 1, leftBanner.target_id, leftBanner.event_type);
                        // The event banner is converted to a MainBanner so navigation takes the
                        // same navigationUrl path as the carousel banner.
                        MainBanner.obtainBanner(leftBanner).navigationUrl(getContext(), fromPage);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                leftImage.setVisibility(GONE);
            }
            final MainEventBanner rightBanner = banner.rightBanner;
            if (rightBanner != null && !TextUtils.isEmpty(rightBanner.event_image)) {
                rightImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(rightBanner.event_image, rightImage);
                rightImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        trackClick(index + 2, rightBanner.target_id, rightBanner.event_type);
                        MainBanner.obtainBanner(rightBanner).navigationUrl(getContext(), fromPage);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                rightImage.setVisibility(GONE);
            }

        }
    }

    private void trackClick(int index, String targetId, String eventType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("channel_name", channelName);
        // campaign_type is fixed at 3 here, unlike the 1 used by the carousel; slot_index is made
        // one-based, while index arrives already one-based.
        params.put("campaign_type", "3");
        params.put("slot_index", String.valueOf(slotIndex + 1));
        params.put("item_index", String.valueOf(index));
        //这里的type映射,将后台给的数据转换为埋点的数据
        params.put("type", CodeMapper.mapCode(eventType));
        params.put("value", targetId);
        // The campaign report is sent for every fromPage; only the extra analytics event below
        // depends on it.
        PageTracker.reportEnter("campaign", params);

        // For the home page the id joins the one-based slot and the item position: slotIndex 1 and
        // index 3 give "home_02_03".
        if (fromPage == 0) {
            //用于首页的打点统计
            MobclickAgent.onEvent(getContext(), "home_0" + String.valueOf(slotIndex + 1) + "_0" + String.valueOf(index));
            TeldaBexApplication.getInstance().trackEvent("home_0" + String.valueOf(slotIndex + 1) + "_0" + String.valueOf(index));
        } else if (fromPage == 1) {
            //用于频道的打点统计
            StringBuilder builder = new StringBuilder();
            // Channel ids carry only channel and slot, e.g. channel "7" with slotIndex 0 gives
            // "channel7_01", so left and right taps share one id.
            builder.append("channel").append(channelId).append("_0").append(String.valueOf(slotIndex + 1));
            MobclickAgent.onEvent(getContext(), builder.toString());
            TeldaBexApplication.getInstance().trackEvent(builder.toString());
        }
    }
}
