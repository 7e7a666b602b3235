/*
 * Renders a video component: a background image, a preview image, a title and a video title. A
 * click anywhere on the layout launches the video and logs a home component click. initViews must
 * run before bindData. It looks up the two images and two text views and sizes the background from
 * the screen width. bindData skips the background and texts when their strings are empty, but
 * always hands the preview string to the image loader.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.VideoComponentData;
import com.teldabex.cn.android.module.video.launcher.VideoLauncher;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class VideoLayout extends FrameLayout{

    private Context context;

    private FrescoImageView videoImage;
    private FrescoImageView bgImage;

    private TextView dayBeautyText;
    private TextView videoTitleText;

    public VideoLayout(Context context) {
        super(context);
        setContext(context);
    }

    public VideoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public VideoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context){
        this.context = context;
    }

    /**
     * Null data binds nothing and leaves any earlier click listener in place.
     */
    public void bindData(final VideoComponentData data, final int slotIndex){
        if(data!= null){

            String bgUrl = data.component_bg_url;
            if(!TextUtils.isEmpty(bgUrl)){
                ImageLoader.display(bgUrl,bgImage);
            }

            final String previewImage = data.videoPreviewImage;
            // The preview string is passed on without an emptiness check, unlike the background
            // URL.
            ImageLoader.displayPreview(previewImage,videoImage);

            String title = data.title;
            if(!StringUtils.isEmpty(title)){
                dayBeautyText.setText(title);
            }

            String videoTitle = data.videoTitle;
            if(!StringUtils.isEmpty(videoTitle)){
                videoTitleText.setText(videoTitle);
            }

            // videoId and previewImage are captured at bind time. The listener set on this layout
            // replaces earlier ones, so clicks use the latest bind.
            final String videoId = data.videoId;

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VideoLauncher.getInstance().launchVideo(context, videoId, previewImage);

                    HashMap<String, String> map = new HashMap<>();
                    // Unlike the other components, the id keys are put without an emptiness check,
                    // so their values can be null.
                    map.put("keynode_id", data.component_id);
                    map.put("component_id", data.component_id);
                    map.put("component_type",data.component_type);
                    map.put("slot_index",String.valueOf(slotIndex + 1));
                    map.put("item_index","0"); // always 0
                    map.put("action_url",data.action_url);
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click",map);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click",map);

                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }


    public void initViews(){
        videoImage= (FrescoImageView) findViewById(R.id.video_image);
        bgImage = (FrescoImageView) findViewById(R.id.video_bg);

        // If the screen is 1080 px wide and dp2px(30f) and dp2px(95f) give 90 and 285, the height
        // is (1080-90)*0.57+285 = 564.3+285 = 849.3. The int cast makes that 849.
        int height = (int)((DisplayUtils.getScreenWidth()-DisplayUtils.dp2px(30f))*0.57f+DisplayUtils.dp2px(95f));

        // The cast to FrameLayout's LayoutParams assumes bgImage sits directly inside a
        // FrameLayout.
        LayoutParams lp = (LayoutParams)bgImage.getLayoutParams();
        // If no layout params are assigned yet, the background keeps its size from the layout
        // file.
        if (lp != null){
            lp.height = height;
            lp.width = DisplayUtils.getScreenWidth();
            bgImage.setLayoutParams(lp);
        }

        dayBeautyText = (TextView) findViewById(R.id.day_beauty_tv);
        videoTitleText = (TextView) findViewById(R.id.day_beauty_video_title_tv);
    }

}
