package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a scrolling layout that shows all its rows: NoSrollList under the name the review
 * filter layout uses.
 */
public class HeightControlListview extends NoSrollList {

    public HeightControlListview(Context context) {
        super(context);
    }

    public HeightControlListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
