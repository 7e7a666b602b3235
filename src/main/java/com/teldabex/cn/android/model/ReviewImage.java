package com.teldabex.cn.android.model;

/**
 * An image attached to a review, as deserialized from JSON: the full image and its thumbnail.
 */
public class ReviewImage extends BaseModel {
    private String url;
    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
