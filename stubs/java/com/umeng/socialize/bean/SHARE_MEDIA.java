package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list (the platforms the app names).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, LINKEDIN
}
