/*
 * A ListView measured under an AT_MOST height bound it can never reach, so it takes the height of
 * all its rows inside a scrolling parent.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动容器里的 ListView: 不自己滚动, 高度撑开到全部行
 */
public class NoSrollList extends ListView {

    public NoSrollList(Context context) {
        super(context);
    }

    public NoSrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a measure spec leaves after its
        // two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
