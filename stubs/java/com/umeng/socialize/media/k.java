package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's share image under its minified name (UMImage in the
 * unminified SDK).
 */
public class k extends UMImage {

    public k(Context context, int resId) {
        super(context, resId);
    }

    public k(Context context, String url) {
        super(context, url);
    }
}
