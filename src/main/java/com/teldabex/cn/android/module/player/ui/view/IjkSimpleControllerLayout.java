package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 视频的简单控制层：一个播放/暂停按钮，点视频时显示。全屏按钮可关。
 */
public class IjkSimpleControllerLayout extends FrameLayout {

    private IjkVideoView videoView;
    private TextView playButton;
    private boolean enableFullScreen = true;

    public IjkSimpleControllerLayout(Context context) {
        this(context, null);
    }

    public IjkSimpleControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new TextView(context);
        playButton.setTextColor(0xffffffff);
        playButton.setBackgroundColor(0x88000000);
        playButton.setPadding(30, 15, 30, 15);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updateState();
            }
        });
        hide();
    }

    void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        updateState();
    }

    void updateState() {
        playButton.setText(videoView != null && videoView.isPlaying() ? "暂停" : "播放");
    }

    public void setEnableFullScreen(boolean enableFullScreen) {
        this.enableFullScreen = enableFullScreen;
    }

    public boolean isEnableFullScreen() {
        return enableFullScreen;
    }

    public void show() {
        updateState();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideController() {
        hide();
    }
}
