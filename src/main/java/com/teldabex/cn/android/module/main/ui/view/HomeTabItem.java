/*
 * One icon tile in the home tab grid. bindData sets its title and image and installs a click
 * handler that reports the tap to three tracking channels before navigating. A tap on the tile
 * whose title equals specialTabTitle opens MayMayActivity; any other tile navigates through a
 * MainBanner built from the icon.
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
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.activity.MayMayActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeTabItem extends LinearLayout {

    private FrescoImageView iconImage;
    private TextView titleText;
    private String specialTabTitle = "美美妆";

    public HomeTabItem(Context context) {
        super(context);
    }

    public HomeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before bindData, which writes to both views.
     */
    public void initViews() {
        titleText = (TextView) findViewById(R.id.tab_name_tv);
        iconImage = (FrescoImageView) findViewById(R.id.tab_icon_fiv);
    }

    public void bindData(final HomeIcon.Icon icon, final int position) {
        if (icon == null) {
            return;
        }
        titleText.setText(icon.title);
        ImageLoader.loadImageWithOptions(icon.imgsrc, iconImage, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("item_index", String.valueOf(position + 1));
                map.put("type", icon.title);
                map.put("value", icon.link);
                PageTracker.reportEnter("home_mainbutton", map);
                // The event name is built from the one-based position: position 0 gives
                // "home_02_01", and position 9 gives "home_02_010".
                MobclickAgent.onEvent(getContext(), "home_02_0" + (position + 1));
                TeldaBexApplication.getInstance().trackEvent("home_02_0" + (position + 1));

                // The special tab returns early, so the banner navigation below is skipped for it.
                if (specialTabTitle.equals(icon.title)) {
                    MayMayActivity.start(getContext());
                    return;
                }
                MainBanner.obtainBanner(icon).navigationUrl(getContext(), 0);
            }
        });
    }
}
