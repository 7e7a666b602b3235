// Stand-in for FlycoTabLayout's SegmentTabLayout (not served): segments from a title array.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }
}
