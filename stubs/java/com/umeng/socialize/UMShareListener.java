package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.d.c;

/**
 * Stand-in for the Umeng social SDK's share result listener. The app's listeners take the
 * platform either as SHARE_MEDIA or under its minified name c; a listener overrides one form, and
 * the SHARE_MEDIA form hands on to the c form by default.
 */
public interface UMShareListener {

    default void onResult(SHARE_MEDIA platform) {
        onResult(c.of(platform));
    }

    default void onError(SHARE_MEDIA platform, Throwable t) {
        onError(c.of(platform), t);
    }

    default void onCancel(SHARE_MEDIA platform) {
        onCancel(c.of(platform));
    }

    default void onResult(c platform) {
    }

    default void onError(c platform, Throwable t) {
    }

    default void onCancel(c platform) {
    }
}
