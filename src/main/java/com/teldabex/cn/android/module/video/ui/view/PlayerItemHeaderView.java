/*
 * Header row of the video detail list, showing title, description, an optional column entry,
 * author and publish time, tags and a related-products heading. findViews must run once after
 * inflation to cache the child views; bindData then fills them from a VideoInfo and hides each
 * optional section whose data is missing. A click on the column entry opens that column through
 * ColumnNavigator.
 */
package com.teldabex.cn.android.module.video.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.find.navigation.ColumnNavigator;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 视频播放简介头ITEM, 简介、作者、标签、风格专辑、相关产品text
 */
public class PlayerItemHeaderView extends LinearLayout {
    private TextView titleView;
    private TextView descView;
    private View columnView;
    private FrescoImageView columnImageView;
    private TextView columnNameView;
    private TextView columnDescView;
    private View authorLayout;
    private TextView authorView;
    private TextView publishTimeView;
    private FlowLayout tagsLayout;
    private View relatedProductTitleView;

    public PlayerItemHeaderView(Context context) {
        super(context);
    }

    public PlayerItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定视频简介头数据
     *
     * @param video          视频信息
     * @param hasRelProducts 是否有相关商品
     */
    public void bindData(VideoInfo video, boolean hasRelProducts) {
        // A null video leaves every view as it was from the previous bind.
        if (video != null) {
            String videoTitle = video.videoTitle;
            titleView.setText(videoTitle);
            String videoDesc = video.videoDesc;
            descView.setText(videoDesc);
            // The column entry shows only when both id and name are non-empty; image and
            // description may be empty.
            if (!TextUtils.isEmpty(video.columnId) && !TextUtils.isEmpty(video.columnName)) {
                // 专栏ID
                final String columnId = video.columnId;
                columnView.setVisibility(View.VISIBLE);
                // Each bind sets a new listener, replacing the one from an earlier video.
                columnView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit tracing calls bracket the navigation and must stay
                        // paired.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ColumnNavigator.getInstance().openColumn(getContext(), columnId);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                ImageLoader.loadImage(video.columnImage, columnImageView, null);
                columnNameView.setText(video.columnName);
                columnDescView.setText(video.columnDesc);
            } else {
                columnView.setVisibility(View.GONE);
            }
            // Author and time are shown together only when both are non-empty.
            if (!TextUtils.isEmpty(video.author) && !TextUtils.isEmpty(video.publishTime)) {
                authorLayout.setVisibility(View.VISIBLE);
                authorView.setText(video.author);
                publishTimeView.setText(video.publishTime);
            } else {
                authorLayout.setVisibility(View.GONE);
            }
            if (video.tags != null && video.tags.length > 0) {
                tagsLayout.setVisibility(View.VISIBLE);
                // Old tag views are removed first, so rebinding a recycled row does not stack the
                // previous video's tags.
                tagsLayout.removeAllViews();
                for (String tag : video.tags) {
                    ShapeTextView tagView = createTagView(tag);
                    tagsLayout.addView(tagView);
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
            // The heading follows the flag from the adapter, which is true when it holds any
            // product.
            relatedProductTitleView.setVisibility(hasRelProducts ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one outlined tag label: its width wraps the text, height is 20dp, corner radius 10dp,
     * side padding 8dp, text size 12 and centered, with the divider and secondary text colors.
     */
    private ShapeTextView createTagView(String tag) {
        ShapeTextView tagView = new ShapeTextView(getContext());
        tagView.setStrokeColor(getResources().getColor(R.color.teldabex_divider_bgcolor_main));
        tagView.setRadius(DisplayUtils.dp2px(10.0F));
        tagView.setStrokeWidth(1);
        tagView.setTextColor(getResources().getColor(R.color.teldabex_content_textcolor_sub));
        tagView.setTextSize(12.0F);
        tagView.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(8.0F);
        tagView.setPadding(padding, 0, padding, 0);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(20.0F));
        tagView.setText(tag);
        tagView.setLayoutParams(params);
        return tagView;
    }

    /**
     * Must run before bindData; a field left unset would be null there. Each id must be present in
     * the inflated layout, since findViewById returns null otherwise.
     */
    public void findViews() {
        titleView = (TextView) findViewById(R.id.video_shortDesc_title);
        descView = (TextView) findViewById(R.id.video_shortDesc_desc);
        columnView = findViewById(R.id.column_rl);
        columnImageView = (FrescoImageView) findViewById(R.id.column_image);
        columnNameView = (TextView) findViewById(R.id.column_name);
        columnDescView = (TextView) findViewById(R.id.column_desc);
        authorLayout = findViewById(R.id.author_ll);
        authorView = (TextView) findViewById(R.id.author_tv);
        publishTimeView = (TextView) findViewById(R.id.publish_time_tv);
        tagsLayout = (FlowLayout) findViewById(R.id.tags_flow_layout);
        relatedProductTitleView = findViewById(R.id.related_product_title);
    }
}
