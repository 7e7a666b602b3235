/*
 * Grid cell for a product's related videos. After inflation, initViews looks up the thumbnail and
 * title views, and bind fills them from a VideoInfo and installs a click handler. A click opens
 * the video through VideoLauncher with the video id and preview image. It then reports an enter
 * event for the video list page to PageTracker, with the product id, video id and a one-based
 * index, all wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.video.launcher.VideoLauncher;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class ProductRelatedVideoListGridItem extends LinearLayout {
    private FrescoImageView thumbnail;
    private TextView titleView;

    public ProductRelatedVideoListGridItem(Context context) {
        super(context);
    }

    public ProductRelatedVideoListGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductRelatedVideoListGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews() {
        thumbnail = (FrescoImageView) findViewById(R.id.video_preview_fiv);
        titleView = (TextView) findViewById(R.id.video_title_tv);
    }

    /**
     * initViews must run first, because thumbnail and titleView are used without null checks. A
     * null videoInfo leaves the previous image, title and click listener in place.
     */
    public void bind(final VideoInfo videoInfo, final String productId, final int position) {
        if (videoInfo != null) {
            final String videoId = videoInfo.videoId;
            ImageLoader.load(videoInfo.videoPreviewImage, thumbnail);
            titleView.setText(videoInfo.videoTitle);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VideoLauncher.getInstance().launchVideo(getContext(), videoId, videoInfo.videoPreviewImage);

                    Map<String, String> map = new HashMap<>();
                    map.put("product_id", productId);
                    map.put("video_id", videoId);
                    // The reported index is one-based, so position 0 is sent as "1".
                    map.put("video_index", String.valueOf(position + 1));
                    PageTracker.reportEnter("product_detail_video_list", map);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
