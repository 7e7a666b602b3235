/*
 * TYPE_VIDEO component carrying a video ID, a preview image and two separate titles, title and
 * videoTitle. It can be built with or without a position, and every field starts null.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

public class VideoComponentData extends BaseComponentData {

    public String videoId;

    public String title;

    public String videoTitle;

    public String videoPreviewImage;

    public VideoComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_VIDEO));
    }

    public VideoComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_VIDEO), position);
    }
}
