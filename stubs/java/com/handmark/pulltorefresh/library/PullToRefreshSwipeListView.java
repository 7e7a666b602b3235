// Stand-in for the pull-to-refresh library's PullToRefreshSwipeListView (not served): a SwipeListView under
// a pull header.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {
    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeListView list = new SwipeListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }
}
