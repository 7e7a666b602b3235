/*
 * Handles the video domain: the detail action reads videoId from the JSON data and passes it to
 * VideoLauncher with an empty third argument. The listener is never called, and a null command or
 * unparsable data does nothing.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.video.launcher.VideoLauncher;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

public class VideoPlugin implements BasePlugin{

    public static final String DOMAIN = "video";

    private static final String VIDEO_DETAIL_ACTION = "detail";


    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command == null){
            return;
        }
        // A null action throws here.
        switch (command.action){
            case VIDEO_DETAIL_ACTION:
                JSONObject data = JsonUtils.parseObject(command.data);
                if (data != null) {
                    // A missing videoId becomes an empty string and is still passed to the
                    // launcher.
                    String videoId = data.optString("videoId");
                    VideoLauncher.getInstance().launchVideo(context, videoId,"");
                }
            break;
            default:
                break;
        }

    }
}
