/*
 * Answers a multi-scroll container's questions about this frame from its list child with id
 * list_rv, which is looked up lazily and then cached.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollChild;

public class GuessLikeMultiScrollLay extends FrameLayout implements MultiScrollChild {
    private View listView;

    public GuessLikeMultiScrollLay(Context context) {
        super(context);
    }

    public GuessLikeMultiScrollLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initListView() {
        if (listView == null) {
            listView = findViewById(R.id.list_rv);
        }
    }

    @Override
    public boolean isScrollable(int direction) {
        // Until initListView or getInnerScrollView has run, this reports scrollable; afterwards a
        // negative direction checks upward scrolling and a positive one checks downward.
        if (listView != null) {
            return listView.canScrollVertically(direction);
        }
        return true;
    }

    @Override
    public View getInnerScrollView() {
        if(listView==null){
            initListView();
        }
        // Can still be null if the layout has no list_rv child.
        return listView;
    }
}
