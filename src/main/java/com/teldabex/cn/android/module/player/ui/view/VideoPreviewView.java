/*
 * A Fresco image view for a video's cover picture, with a play mark drawn as the hierarchy's
 * overlay over whatever image is shown.
 */
package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;

/**
 * 视频封面：显示预览图，视频内容在图上盖一个播放标记。
 */
public class VideoPreviewView extends FrescoImageView {

    public VideoPreviewView(Context context) {
        super(context);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPreviewImage(String url) {
        // Loading the image and setting the overlay are separate steps, so the mark appears even
        // before or without a loaded image.
        ImageLoader.load(url, this);
        showVideoIcon();
    }

    public void setPreviewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void showVideoIcon() {
        getHierarchy().setOverlayImage(getResources().getDrawable(R.drawable.player_video_icon));
    }

    public void hideVideoIcon() {
        // Clearing the overlay removes only the mark; the cover image stays.
        getHierarchy().setOverlayImage(null);
    }
}
