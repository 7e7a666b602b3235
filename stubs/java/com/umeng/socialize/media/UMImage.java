package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's share image: an image URL or a drawable resource id.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public String getImageUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public String toString() {
        return url != null ? "UMImage[" + url + "]" : "UMImage[res " + resId + "]";
    }
}
