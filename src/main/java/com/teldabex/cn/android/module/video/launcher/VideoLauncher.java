/*
 * Opens the video screen from anywhere: a lazily created shared instance builds an Intent for
 * VideoActivity, attaches the video id and cover image as string extras, and starts it from the
 * caller's context.
 */
package com.teldabex.cn.android.module.video.launcher;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.video.ui.activity.VideoActivity;

/**
 * 视频页面调用类
 */
public class VideoLauncher {
    private static VideoLauncher instance;

    private VideoLauncher() {
    }

    public static VideoLauncher getInstance() {
        if (instance == null) {
            instance = new VideoLauncher();
        }
        return instance;
    }

    /**
     * 打开视频页面
     *
     * @param context    上下文
     * @param videoId    视频ID
     * @param coverImage 视频封面图片
     */
    public void launchVideo(Context context, String videoId, String coverImage) {
        Intent intent = new Intent(context, VideoActivity.class);
        // The extra keys are plain strings, so whatever reads this Intent must use the same names.
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoPreviewImage", coverImage);
        context.startActivity(intent);
    }
}
