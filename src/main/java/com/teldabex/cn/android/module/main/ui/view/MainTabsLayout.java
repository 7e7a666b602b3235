/*
 * Fills up to four home-screen tab slots from a list of icons and makes each slot open its target
 * when tapped. findViews must be called before setData, because setData writes to the views it
 * caches. setData hides all four slots, then shows and binds one slot per icon in list order,
 * loading the image through FrescoImageLoader and setting the title. Each slot's click listener
 * logs an analytics event for its position and then either opens MayMayActivity or navigates
 * through the icon's banner.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.activity.MayMayActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainTabsLayout extends LinearLayout {

    /**
     * An icon title that opens MayMayActivity instead of the banner navigation; it is compared
     * with equals, so it must match exactly.
     */
    private String memeTag = "美美妆";

    private View tabOneLay;
    private View tabTwoLay;
    private View tabThreeLay;
    private View tabFourLay;

    private FrescoImageView tabOneIcon;
    private FrescoImageView tabTwoIcon;
    private FrescoImageView tabThreeIcon;
    private FrescoImageView tabFourIcon;

    private TextView tabOneName;
    private TextView tabTwoName;
    private TextView tabThreeName;
    private TextView tabFourName;

    public MainTabsLayout(Context context) {
        super(context);
    }

    public MainTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        tabOneLay = findViewById(R.id.tab_one_fl);
        tabTwoLay = findViewById(R.id.tab_two_fl);
        tabThreeLay = findViewById(R.id.tab_three_fl);
        tabFourLay = findViewById(R.id.tab_four_fl);

        tabOneIcon = (FrescoImageView) findViewById(R.id.tab_one_fiv);
        tabTwoIcon = (FrescoImageView) findViewById(R.id.tab_two_fiv);
        tabThreeIcon = (FrescoImageView) findViewById(R.id.tab_three_fiv);
        tabFourIcon = (FrescoImageView) findViewById(R.id.tab_four_fiv);

        tabOneName = (TextView) findViewById(R.id.tab_one_tv);
        tabTwoName = (TextView) findViewById(R.id.tab_two_tv);
        tabThreeName = (TextView) findViewById(R.id.tab_three_tv);
        tabFourName = (TextView) findViewById(R.id.tab_four_tv);
    }

    public void setData(List<HomeIcon.Icon> iconList) {
        // A null or empty list leaves the slots as they were instead of hiding them.
        if (iconList != null && !iconList.isEmpty()) {
            // Hiding every slot first means a list shorter than the last one leaves no stale slots
            // visible; with two icons, slots three and four stay gone.
            tabOneLay.setVisibility(GONE);
            tabTwoLay.setVisibility(GONE);
            tabThreeLay.setVisibility(GONE);
            tabFourLay.setVisibility(GONE);

            int size = iconList.size();
            HomeIcon.Icon icon;
            View lay;
            FrescoImageView imageView;
            TextView textView;
            for (int i = 0; i < size; i++) {
                icon = iconList.get(i);
                lay = null;
                imageView = null;
                textView = null;
                // Only indices 0 to 3 map to a slot; icons from index 4 on leave lay, imageView
                // and textView null and are skipped.
                switch (i) {
                    case 0 :
                        lay = tabOneLay;
                        imageView = tabOneIcon;
                        textView = tabOneName;
                        break;
                    case 1 :
                        lay = tabTwoLay;
                        imageView = tabTwoIcon;
                        textView = tabTwoName;
                        break;
                    case 2 :
                        lay = tabThreeLay;
                        imageView = tabThreeIcon;
                        textView = tabThreeName;
                        break;
                    case 3 :
                        lay = tabFourLay;
                        tabFourLay.setVisibility(VISIBLE);
                        imageView = tabFourIcon;
                        textView = tabFourName;
                        break;
                }
                if (lay != null) {
                    lay.setVisibility(VISIBLE);
                    lay.setOnClickListener(buildTabOnClickListener(icon, i));
                }
                if (imageView != null) {
                    FrescoImageLoader.displayImage(icon.imgsrc, imageView,
                            FrescoImageLoader.default_transparent_options);
                }
                if (textView != null) {
                    textView.setText(icon.title);
                }
            }
        }
    }

    /**
     * icon and position are captured for each slot, so each listener keeps the values from the
     * setData call that built it.
     */
    private View.OnClickListener buildTabOnClickListener(final HomeIcon.Icon icon, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // The event key is built from the one-based slot number: position 2 gives
                // home_02_03. The same key is then recorded as the current page.
                MobclickAgent.onEvent(getContext(), "home_02_0" + (position + 1));
                TeldaBexApplication.getInstance().setCurrentPage("home_02_0" + (position + 1));
                if (memeTag.equals(icon.title)) { //美美妆
                    MayMayActivity.goToPage(getContext());
                } else {
                    // Any other title turns the icon into a MainBanner and navigates from its
                    // data.
                    MainBanner.obtainBanner(icon).navigationUrl(getContext(), 0);
                }
            }
        };
    }
}
