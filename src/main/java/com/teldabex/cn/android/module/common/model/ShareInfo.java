/*
 * Holds the title, content, image and URL strings used for sharing.
 */
package com.teldabex.cn.android.module.common.model;

public class ShareInfo {

    public String shareContent;
    public String shareImage;
    public String shareTitle;
    public String shareUrl;
}
