/*
 * Lets a multi-scroll container ask this frame whether its content can still scroll, by forwarding
 * both questions to the MultiViewPagerImpl child with id content_vp that is found after inflation.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollChild;
import com.teldabex.cn.android.widget.multiscroll.MultiViewPagerImpl;

public class DetailContentMultiScrollLay extends FrameLayout implements MultiScrollChild{

    private MultiViewPagerImpl pager;

    public DetailContentMultiScrollLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailContentMultiScrollLay(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (MultiViewPagerImpl) findViewById(R.id.content_vp);
    }

    @Override
    public boolean isScrollable(int direction) {
        // Before inflation, or when no such child exists, the frame reports itself as scrollable
        // and offers no inner view.
        if(pager != null) {
            return pager.isInnerScrollable(direction);
        }
        return true;
    }

    @Override
    public View getInnerScrollView() {
        if (pager != null) {
            return pager.getInnerScrollView();
        }
        return null;
    }
}
