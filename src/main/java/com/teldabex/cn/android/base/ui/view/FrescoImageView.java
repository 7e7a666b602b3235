/*
 * A SimpleDraweeView subclass that adds nothing and only passes each of its four constructors to
 * the parent.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 应用统一的 Fresco 图片控件, 图片由 common.ImageLoader 加载
 */
public class FrescoImageView extends SimpleDraweeView {

    /**
     * Takes a hierarchy that is already built, for views created in code.
     */
    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
