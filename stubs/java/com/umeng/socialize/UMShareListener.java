package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's share result listener. A listener overrides the results it
 * needs; the others do nothing.
 */
public interface UMShareListener {

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable t) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }
}
