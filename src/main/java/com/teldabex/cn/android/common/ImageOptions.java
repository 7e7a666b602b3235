/*
 * A DisplayImageOptions with set-style builder names in place of with-style ones. Its constructor
 * is private, so this Builder is the only way to get one.
 */
package com.teldabex.cn.android.common;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * common.ImageLoader 的加载选项 (占位图资源和缩放方式)
 */
public class ImageOptions extends DisplayImageOptions {

    private ImageOptions(Drawable placeholder, int placeholderRes, ScalingUtils.ScaleType scaleType) {
        super(placeholder, placeholderRes, scaleType);
    }

    /**
     * Separate from the parent's Builder, whose build returns a plain DisplayImageOptions rather
     * than this type.
     */
    public static class Builder {
        private Drawable placeholder;
        private int placeholderRes;
        private ScalingUtils.ScaleType scaleType;

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setScaleType(ScalingUtils.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * Unset values reach the parent as null or 0, the same as the parent's builder would pass.
         */
        public ImageOptions build() {
            return new ImageOptions(placeholder, placeholderRes, scaleType);
        }
    }
}
