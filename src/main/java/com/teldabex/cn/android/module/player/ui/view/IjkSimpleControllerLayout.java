/*
 * An overlay for an IjkVideoView. A tap pauses a playing video or starts a stopped one, and show
 * or hide set the visibility of every child control at once. IjkVideoView.setMediaController links
 * the two, and until then taps do nothing. It also stores a full-screen flag, true by default, for
 * others to read.
 */
package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The player's controls over an IjkVideoView: a tap shows or hides them.
 */
public class IjkSimpleControllerLayout extends FrameLayout {

    private boolean enableFullScreen = true;

    private IjkVideoView videoView;

    public IjkSimpleControllerLayout(Context context) {
        super(context);
    }

    public IjkSimpleControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs the tap handler, so a layout built with the one-argument
        // constructor ignores taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
            }
        });
    }

    void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setEnableFullScreen(boolean enableFullScreen) {
        this.enableFullScreen = enableFullScreen;
    }

    public boolean isEnableFullScreen() {
        return enableFullScreen;
    }

    public void show() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void hide() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void hideController() {
        hide();
    }
}
