/*
 * Sizes this image view to a target width and the image's aspect ratio by writing its layout
 * params. The two setter-named methods call the same fitSize.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 按给定宽度和图片宽高比确定自身高度的图片控件
 */
public class FitFrescoImageView extends FrescoImageView {

    public FitFrescoImageView(Context context) {
        super(context);
    }

    public FitFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 宽度为 width, 高度为 width * imageHeight / imageWidth; 图片宽度不大于 0 时不处理
     */
    public void fitSize(int width, int imageWidth, int imageHeight) {
        // A zero or negative value in any argument leaves the current layout params as they are,
        // which also avoids division by zero.
        if (width <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // Computed in long so that width * imageHeight cannot overflow int. For example, width
        // 1080 with an 800x600 image gives 1080*600/800 = 810.
        int height = (int) ((long) width * imageHeight / imageWidth);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view with no layout params yet gets plain ViewGroup.LayoutParams, which the parent may
        // later convert to its own type.
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            // Calling set again, even with the same object, requests a new layout with the new
            // size.
            setLayoutParams(lp);
        }
    }

    public void setFitSize(int width, int imageWidth, int imageHeight) {
        fitSize(width, imageWidth, imageHeight);
    }

    public void setWidthAndRatio(int width, int ratioWidth, int ratioHeight) {
        fitSize(width, ratioWidth, ratioHeight);
    }
}
