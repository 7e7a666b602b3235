/*
 * An ImageView subclass with no behavior of its own; its focus override only hands the call on to
 * ImageView.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HomeBackView extends ImageView {

    public HomeBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBackView(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
