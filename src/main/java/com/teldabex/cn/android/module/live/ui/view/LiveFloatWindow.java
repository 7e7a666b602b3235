/*
 * Shows a LiveVideoView in a small overlay window through WindowManager, lets the user drag it and
 * reports taps to an OnFloatClickListener. attachVideoView adds the view and registers with
 * HomeKeyWatcher and ScreenStateMonitor, while detachVideoView and the replacing branch of
 * attachVideoView remove it and unregister. One LayoutParams object is shared by the video view
 * and the loading view, so the loading view opens at the video's last size and position.
 * Screen-off pauses playback and user-present resumes it. The home key and the touch handling set
 * the dismissPending and clickPending flags that onDestroy checks before it removes the loading
 * view.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.HomeKeyWatcher;
import com.teldabex.cn.android.utils.ScreenStateMonitor;

public class LiveFloatWindow implements View.OnTouchListener, HomeKeyWatcher.HomeKeyListener, ScreenStateMonitor.ScreenStateListener {

    private Context context;
    private WindowManager windowManager;
    private LiveVideoView videoView;
    private LiveFloatLoadingView loadingView;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Position of the finger inside the view at ACTION_DOWN, subtracted during drags so the view
     * keeps the same spot under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Read once in the constructor and subtracted from every raw Y before that value is used for
     * window positions.
     */
    private int statusBarHeight;
    /**
     * Latest raw touch position with the status bar removed, set at the top of onTouch and read by
     * moveWithTouch.
     */
    private float rawX;
    private float rawY;
    private int screenWidth;
    /**
     * Pixels a finger may travel from its down point before a touch stops counting as a tap.
     */
    private int touchSlop;
    /**
     * Adjusted raw position at ACTION_DOWN, the origin for the touch-slop test.
     */
    private float downRawX;
    private float downRawY;

    private OnFloatClickListener clickListener;
    /**
     * Set on ACTION_DOWN and cleared by a move past the slop, a cancel or an outside touch;
     * ACTION_UP does not clear it, so after a tap it stays true until the next gesture or
     * removeLoadingView.
     */
    private boolean clickPending;
    /**
     * Set by markDismissPending on the home key while a video is attached, and cleared only by
     * removeLoadingView.
     */
    private boolean dismissPending;

    private LiveFloatWindow() {
    }

    public LiveFloatWindow(Context ctx) {
        this.context = ctx;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Window type depends on SDK level: TYPE_APPLICATION_OVERLAY from O, TYPE_TOAST from
        // KitKat through N, TYPE_PHONE on all other levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = DisplayUtils.getStatusBarHeight(ctx);
        // Screen width and status bar height are captured once, so later rotation or size changes
        // are not reflected.
        screenWidth = DisplayUtils.getScreenWidth();
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    /**
     * attach a live video view to the float window
     */
    public void attachVideoView(LiveVideoView videoView) {
        // Without a WindowManager service nothing can be shown, so attach, detach and
        // showLoadingView return early.
        if (windowManager == null) {
            return;
        }

        // Any view that is already attached is removed and its listeners unregistered first, and
        // so is the loading view that showLoadingView put up, so the window never holds two.
        // Passing null just detaches.
        if (isVideoAttached()) {
            windowManager.removeView(this.videoView);
            HomeKeyWatcher.getInstance().removeListener(this);
            ScreenStateMonitor.getInstance().removeListener(this);
            this.videoView = null;
        }
        if (loadingView != null && loadingView.getParent() != null) {
            windowManager.removeView(loadingView);
            loadingView = null;
        }

        // The window takes the view's float size and start position before it is added; touch
        // routing and the home-key and screen listeners are set up only after the add.
        if (videoView != null) {
            this.videoView = videoView;
            layoutParams.width = this.videoView.getFloatWidth();
            layoutParams.height = this.videoView.getFloatHeight();
            layoutParams.x = this.videoView.getStartXPos();
            layoutParams.y = this.videoView.getStartYPos();
            windowManager.addView(videoView, layoutParams);
            this.videoView.setOnTouchListener(this);
            HomeKeyWatcher.getInstance().addListener(this);
            ScreenStateMonitor.getInstance().addListener(this);
        }
    }

    public void detachVideoView(boolean destroy) {
        if (windowManager == null) {
            return;
        }

        // destroy decides only whether playback is stopped; in both cases the touch listener is
        // cleared, the view is removed and both listeners are unregistered.
        if (isVideoAttached()) {
            if (destroy) {
                videoView.stopPlay();
            }
            videoView.setOnTouchListener(null);
            windowManager.removeView(videoView);
            videoView = null;
            HomeKeyWatcher.getInstance().removeListener(this);
            ScreenStateMonitor.getInstance().removeListener(this);
        }
    }

    public void showLoadingView() {
        if (windowManager == null) {
            return;
        }
        // Playback is stopped and the video view removed, but the home-key and screen listeners
        // stay registered.
        if (isVideoAttached()) {
            videoView.stopPlay();
            videoView.setOnTouchListener(null);
            windowManager.removeView(videoView);
            videoView = null;
        }
        // The loading view is created once and reused, and it is added with the shared
        // layoutParams, so it takes the removed video's size and position.
        if (loadingView == null) {
            loadingView = new LiveFloatLoadingView(context);
        }
        windowManager.addView(loadingView, layoutParams);
    }

    public boolean isVideoAttached() {
        // A view counts as attached only while it has a parent, so a view that is still set but
        // has been removed reads as detached.
        return videoView != null && videoView.getParent() != null;
    }


    @Override
    public void onHomeKey() {
        markDismissPending();
    }

    @Override
    public void onRecentApps() {
        //DO nothing
    }

    @Override
    public void onDestroy() {
        // Delegates to removeLoadingView, which also resets both pending flags.
        removeLoadingView();
    }

    @Override
    public void onScreenOn() {
        //do nothing
    }

    @Override
    public void onScreenOff() {
        // Playback is paused on screen off and resumed only on user present, not on screen on.
        if (isVideoAttached()) {
            videoView.pausePlay();
        }
    }

    @Override
    public void onUserPresent() {
        if (isVideoAttached()) {
            videoView.resumePlay();
        }
    }

    /**
     * Sets dismissPending once and only when a video is attached; a home key with nothing shown is
     * ignored.
     */
    private void markDismissPending() {
        if (dismissPending) {
            return;
        }

        if (isVideoAttached()) {
            dismissPending = true;
        }
    }

    private void removeLoadingView() {
        // The loading view is removed only when both a home key (dismissPending) and a tap that
        // was not dragged or cancelled (clickPending) are recorded; both flags are reset in every
        // case.
        if (dismissPending && clickPending) {
            clickPending = false;
            dismissPending = false;
            if (loadingView != null && loadingView.getParent() != null) {
                windowManager.removeView(loadingView);
                loadingView = null;
            }
        }
        dismissPending = false;
        clickPending = false;
    }

    public boolean isDismissPending() {
        return dismissPending;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are not consumed when no video is attached; otherwise the method returns true
        // and consumes every event.
        if (!isVideoAttached()) {
            return false;
        }

        rawX = motionEvent.getRawX();
        // Example: statusBarHeight 60 and getRawY 500 give rawY 440.
        rawY = motionEvent.getRawY() - statusBarHeight;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = motionEvent.getX();
                touchOffsetY = motionEvent.getY();
                downRawX = rawX;
                downRawY = rawY;
                clickPending = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example with touchSlop 8: moving 5 px across and 3 px down keeps the tap, while
                // 9 px in either axis ends it. The window still follows the finger inside the
                // slop.
                if (!(Math.abs(rawX - downRawX) <= touchSlop && Math.abs(rawY - downRawY) <= touchSlop)) {
                    clickPending = false;
                }
                moveWithTouch();
                break;

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                clickPending = false;
                break;

            case MotionEvent.ACTION_UP:
                //if is pending after touch down and up, consider it a click event.
                if (clickPending && clickListener != null) {
                    if (videoView != null && videoView.getParent() != null) {
                        clickListener.onFloatClick();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void snapToEdge() {
        int center = screenWidth / 2;
        if (layoutParams.x >= center - videoView.getWidth() / 2) {
            layoutParams.x = screenWidth - videoView.getWidth();
        } else {
            layoutParams.x = 0;
        }
        windowManager.updateViewLayout(videoView, layoutParams);
    }

    private void moveWithTouch() {
        if (!isVideoAttached()) {
            return;
        }
        // Example: a finger at rawX 300 that touched down 40 px from the view's left edge puts the
        // window's x at 260.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(videoView, layoutParams);
    }

    /**
     * Replaces any earlier listener; null stops click reports.
     */
    public void setClickListener(OnFloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFloatClickListener {
        void onFloatClick();
    }
}
