package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player view, on the platform's VideoView; its controls are an
 * IjkSimpleControllerLayout.
 */
public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(IjkSimpleControllerLayout controller) {
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    public void pausePlayback() {
        pause();
    }
}
