package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * 商品视频：平台播放器之上的一层，配合 IjkSimpleControllerLayout 播放、暂停。
 */
public class IjkVideoView extends VideoView {

    private IjkSimpleControllerLayout controller;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(IjkSimpleControllerLayout controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    public void pausePlayback() {
        if (isPlaying()) {
            pause();
        }
        if (controller != null) {
            controller.updateState();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && controller != null) {
            controller.show();
        }
        return true;
    }
}
