/*
 * A topic card showing a cover image and an optional description block of title, date and
 * subtitle. initViews must run first. setData installs a click that logs the banner image URL as
 * an analytics event and navigates through a MainBanner built from the topic, then fills the
 * views.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.main.model.HomeTopic;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeTopicLayout extends LinearLayout {

    private FrescoImageView coverImage;
    private TextView titleText;
    private TextView dateText;
    private TextView subtitleText;
    private View descContainer;

    public HomeTopicLayout(Context context) {
        this(context, null);
    }

    public HomeTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews() {
        initViews();
    }

    public void initViews() {
        coverImage = (FrescoImageView)findViewById(R.id.img_fiv);
        titleText = (TextView)findViewById(R.id.title_tv);
        dateText = (TextView)findViewById(R.id.date_tv);
        subtitleText = (TextView)findViewById(R.id.desc_tv);
        descContainer = findViewById(R.id.desc_rl);
    }

    public void setData(final HomeTopic data){
        if(data != null){
            // The click handler is set before the early return below, so the card stays tappable
            // even when the description block is hidden.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", data.banner_image);
                    MobclickAgent.onEvent(getContext(), "activities", map);
                    MainBanner.obtainBanner(data).navigationUrl(getContext(), 0);
                }
            });
            ImageLoader.loadImage(data.banner_image, coverImage);
            // If title, subtitle and date are all empty, the whole description block collapses and
            // the text views are left unchanged.
            if(TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.subtitle) && TextUtils.isEmpty(data.indate)) {
                descContainer.setVisibility(GONE);
                return;
            }
            descContainer.setVisibility(VISIBLE);
            titleText.setText(data.title);
            // A missing date is made INVISIBLE and keeps its space in the row, while a missing
            // subtitle is made GONE and frees its space.
            if(TextUtils.isEmpty(data.indate)){
                dateText.setVisibility(INVISIBLE);
            } else {
                dateText.setVisibility(VISIBLE);
                dateText.setText(data.indate);
            }

            if(TextUtils.isEmpty(data.subtitle)){
                subtitleText.setVisibility(GONE);
            } else {
                subtitleText.setVisibility(VISIBLE);
                subtitleText.setText(data.subtitle);
            }
        }
    }
}
