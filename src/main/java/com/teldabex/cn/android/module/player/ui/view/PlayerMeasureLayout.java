/*
 * A FrameLayout whose height follows its width through a settable ratio, so the player keeps its
 * shape at any width.
 */
package com.teldabex.cn.android.module.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the video player; its height is its width times the aspect ratio (0 keeps the height
 * its layout gives).
 */
public class PlayerMeasureLayout extends FrameLayout {

    private float aspectRatio;

    public PlayerMeasureLayout(Context context) {
        super(context);
    }

    public PlayerMeasureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Forces a new measure pass so the new ratio takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with ratio 0.5625 gives 607.5, which the int cast cuts to 607;
            // EXACTLY makes the layout take that height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
