/*
 * Keeps one shared LiveVideoView, a floating window it can be shown in, and the id of the room it
 * belongs to, so a stream can keep playing in a floating window after the room screen is left.
 * openRoom either brings the current room back from the floating window or tears everything down
 * and launches a new room. playVideo builds the floating window on demand, with a click that
 * reopens the recorded room, and attaches a playing view to it. release frees the view and clears
 * the room id only while no floating window is showing a video.
 */
package com.teldabex.cn.android.module.live.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.module.live.ui.view.LiveFloatWindow;
import com.teldabex.cn.android.module.live.ui.view.LiveVideoView;

/**
 * 视频播放管理器 单例设计
 */
public class LiveVideoManager {

    /**
     * Created on the first getInstance call. All callers then share the same view, window and room
     * id.
     */
    private static LiveVideoManager instance;

    /**
     * The single video view that obtainVideoView hands out and release frees.
     */
    private LiveVideoView videoView;
    private LiveFloatWindow floatWindow;

    /**
     * Room the current video belongs to. openRoom compares against it, and release sets it back to
     * null.
     */
    private String roomId;

    public static LiveVideoManager getInstance() {
        if (instance == null) {
            instance = new LiveVideoManager();
        }
        return instance;
    }

    private LiveVideoManager() {
    }

    /**
     * 打开直播间房间
     */
    public void openRoom(Context context, String roomId) {
        // TextUtils.equals also treats two nulls as equal. If the id matches and no floating
        // window is showing, the method does nothing.
        if (TextUtils.equals(roomId, this.roomId)) {
            if (isFloatWindowShowing()) {
                // Hides the floating window and restarts the room activity. NEW_TASK is set
                // because the application context, not an activity, starts it.
                setFloatWindowVisible(false);
                ActivityStack.getInstance().finishActivitiesOf(LiveRoomActivity.class);
                Intent intent = new Intent(TeldaBexApplication.getInstance(), LiveRoomActivity.class);
                //ADD Flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("liveRoomId", this.roomId);
                TeldaBexApplication.getInstance().startActivity(intent);
            }
        } else {
            // Dropping the floating window first makes isFloatWindowShowing false, so the release
            // call that follows actually frees the old view and room id before the new id is
            // stored.
            setFloatWindowVisible(true);
            release();
            this.roomId = roomId;
            ActivityStack.getInstance().finishActivitiesOf(LiveRoomActivity.class);
            // When called from inside a LiveRoomActivity, the new room is started from the
            // application context with NEW_TASK rather than through LiveRoomActivity.start.
            if (context instanceof LiveRoomActivity) {
                Intent intent = new Intent(TeldaBexApplication.getInstance(), LiveRoomActivity.class);
                //ADD Flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("liveRoomId", this.roomId);
                TeldaBexApplication.getInstance().startActivity(intent);
            } else {
                LiveRoomActivity.start(context, roomId);
            }
        }
    }

    /**
     * 播放浮层视频
     */
    public void playVideo(String videoRul) {
        // The window is built once and reused until setFloatWindowVisible(true) drops it. Its
        // click hides it and reopens the recorded room, if one is set.
        if (floatWindow == null) {
            floatWindow = new LiveFloatWindow(TeldaBexApplication.getInstance());
            floatWindow.setClickListener(new LiveFloatWindow.OnFloatClickListener() {
                @Override
                public void onFloatClick() {
                    setFloatWindowVisible(false);
                    if (!TextUtils.isEmpty(roomId)) {
                        Intent intent = new Intent(TeldaBexApplication.getInstance(), LiveRoomActivity.class);
                        //ADD FLAG
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("liveRoomId", roomId);
                        TeldaBexApplication.getInstance().startActivity(intent);
                    }
                }
            });
        }
        // Requests a view in state 1, which starts playback. A video event later drops the
        // floating window and releases the view.
        LiveVideoView videoView = obtainVideoView(1);
        videoView.play(videoRul, new LiveVideoView.OnVideoEventListener() {
            @Override
            public void onVideoEvent() {
                setFloatWindowVisible(true);
                release();
            }
        });
        floatWindow.attachVideoView(videoView);
    }

    /**
     * 设置播放窗口位置是否可见
     */
    public void setFloatWindowVisible(boolean visible) {
        // true detaches the view and discards the window, so the next playVideo builds a new one.
        // false keeps the window. It shows the loading view if a dismiss is pending, and otherwise
        // calls detachVideoView(false).
        if (floatWindow != null) {
            if (floatWindow.isDismissPending()) {
                if (visible) {
                    floatWindow.detachVideoView(visible);
                } else {
                    floatWindow.showLoadingView();
                }
            } else {
                floatWindow.detachVideoView(visible);
            }
            if (visible) {
                floatWindow = null;
            }
        }
    }

    /**
     * 是否有浮层window
     */
    public boolean isFloatWindowShowing() {
        return floatWindow != null && floatWindow.isVideoAttached();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Does nothing while the floating window holds a video, so a stream playing there survives
        // pages that call release.
        if (!isFloatWindowShowing()) {
            detachVideoView();
            if (videoView != null) {
                videoView.release();
            }
            videoView = null;
            roomId = null;
        }
    }

    /**
     * 移除播放视图
     */
    private void detachVideoView() {
        // Removes the view from its current parent so it can be added to a new container.
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoView);
            }
        }
    }

    /**
     * 获取视图
     *
     * @param state 0:初始化 1:开始播放
     */
    public LiveVideoView obtainVideoView(int state) {
        //移除播放视图
        detachVideoView();
        // A view that is already playing is released and replaced with a new one. The caller
        // therefore gets a view ready for the requested state. States other than 0 and 1 get
        // neither initialize nor startPlaying.
        if (videoView == null) {
            videoView = new LiveVideoView(TeldaBexApplication.getInstance());
        } else {
            if (videoView.isPlaying()) {
                videoView.release();
                videoView = null;
                videoView = new LiveVideoView(TeldaBexApplication.getInstance());
            }
        }
        if (state == 0) {
            videoView.initialize();
        } else if (state == 1) {
            videoView.startPlaying();
        }
        return videoView;
    }

}
