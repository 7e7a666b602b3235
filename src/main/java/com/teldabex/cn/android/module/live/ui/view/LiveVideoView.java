/*
 * Wraps a platform VideoView that initialize creates on first use, and tracks a playing flag
 * together with the last stream URL and listener. play stores both and starts the stream;
 * completion and errors both go through onVideoEnd, which clears the flag and calls the listener,
 * so startPlaying can later restart the remembered URL. release forgets the URL and listener, and
 * the float-window helpers size and place the view from the screen width.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * 直播画面：平台播放器之上的一层，直播间和浮窗共用同一个。播放结束或出错时通知 OnVideoEventListener。
 */
public class LiveVideoView extends FrameLayout {

    private VideoView videoView;
    private String videoUrl;
    private boolean playing;
    private OnVideoEventListener listener;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }

    /**
     * Builds the player surface; the view stays idle until play().
     */
    public void initialize() {
        // Guards against a second VideoView, so every entry point can call initialize first.
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onVideoEnd();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onVideoEnd();
                    // Returning true marks the error handled, so MediaPlayer does not also fire
                    // the completion listener and onVideoEnd runs once.
                    return true;
                }
            });
        }
    }

    /**
     * Readies the view to play: resumes a stream that was set before.
     */
    public void startPlaying() {
        initialize();
        // Does nothing when no URL was ever given or release cleared it, and skips a restart while
        // the flag still says playing.
        if (!TextUtils.isEmpty(videoUrl) && !playing) {
            play(videoUrl, listener);
        }
    }

    public void play(String url, OnVideoEventListener listener) {
        initialize();
        this.listener = listener;
        // The listener is replaced even for an empty URL, while the previous videoUrl is kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoUrl = url;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playing = true;
    }

    private void onVideoEnd() {
        playing = false;
        if (listener != null) {
            listener.onVideoEvent();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pausePlay() {
        // Pausing leaves playing true, which is what lets resumePlay start the stream again.
        if (videoView != null && playing) {
            videoView.pause();
        }
    }

    public void resumePlay() {
        if (videoView != null && playing) {
            videoView.start();
        }
    }

    public void stopPlay() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        playing = false;
    }

    public void release() {
        stopPlay();
        listener = null;
        videoUrl = null;
    }

    /**
     * The float window shows the stream at a third of the screen width, in portrait 9:16.
     */
    public int getFloatWidth() {
        return DisplayUtils.getScreenWidth() / 3;
    }

    public int getFloatHeight() {
        // For a 1080-pixel-wide screen: width 1080 / 3 = 360, height 360 * 16 / 9 = 640, and
        // getStartXPos gives 720, against the right edge.
        return getFloatWidth() * 16 / 9;
    }

    public int getStartXPos() {
        return DisplayUtils.getScreenWidth() - getFloatWidth();
    }

    public int getStartYPos() {
        return DisplayUtils.dp2px(100);
    }

    public interface OnVideoEventListener {
        void onVideoEvent();
    }
}
