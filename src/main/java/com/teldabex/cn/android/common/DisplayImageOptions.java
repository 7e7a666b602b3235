/*
 * Carries a placeholder for image display, given either as a Drawable or as a resource id,
 * together with how that placeholder is scaled. Instances come from the nested Builder. The
 * Builder's build call passes on whatever has been set, and fields left unset arrive as null or 0.
 * Nothing changes a value after construction; the getters only read.
 */
package com.teldabex.cn.android.common;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * FrescoImageLoader 的占位图选项: 占位图 (drawable 或资源 id) 和它的缩放方式
 */
public class DisplayImageOptions {
    private Drawable mPlaceholderImage;
    /**
     * Stays 0 when no resource placeholder was given, because the Builder's int field starts at 0.
     */
    private int mPlaceholderImageId;
    private ScalingUtils.ScaleType mPlaceholderImageScaleType;

    /**
     * Protected so that ImageOptions can hand its own builder's values up; other callers go
     * through Builder.
     */
    protected DisplayImageOptions(Drawable placeholderImage, int placeholderImageId,
                                  ScalingUtils.ScaleType placeholderImageScaleType) {
        this.mPlaceholderImage = placeholderImage;
        this.mPlaceholderImageId = placeholderImageId;
        this.mPlaceholderImageScaleType = placeholderImageScaleType;
    }

    public Drawable getmPlaceholderImage() {
        return mPlaceholderImage;
    }

    public int getmPlaceholderImageId() {
        return mPlaceholderImageId;
    }

    public ScalingUtils.ScaleType getmPlaceholderImageScaleType() {
        return mPlaceholderImageScaleType;
    }

    /**
     * Each with-method returns this same builder so calls chain. Every build call makes a new
     * instance from the values set so far.
     */
    public static class Builder {
        private Drawable placeholderImage;
        private int placeholderImageId;
        private ScalingUtils.ScaleType placeholderImageScaleType;

        public Builder withPlaceholderImage(Drawable placeholderImage) {
            this.placeholderImage = placeholderImage;
            return this;
        }

        public Builder withPlaceholderImageId(int placeholderImageId) {
            this.placeholderImageId = placeholderImageId;
            return this;
        }

        public Builder withPlaceholderImageScaleType(ScalingUtils.ScaleType scaleType) {
            this.placeholderImageScaleType = scaleType;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(placeholderImage, placeholderImageId, placeholderImageScaleType);
        }
    }
}
