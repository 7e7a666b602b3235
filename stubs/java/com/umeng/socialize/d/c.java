package com.umeng.socialize.d;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's platform list under its minified name (SHARE_MEDIA in the
 * unminified SDK); the same platforms, mapped by name.
 */
public enum c {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, LINKEDIN;

    public static c of(SHARE_MEDIA media) {
        return media == null ? null : valueOf(media.name());
    }

    public SHARE_MEDIA toShareMedia() {
        return SHARE_MEDIA.valueOf(name());
    }
}
