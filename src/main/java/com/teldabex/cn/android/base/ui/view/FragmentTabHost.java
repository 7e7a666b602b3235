package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's FragmentTabHost with a listener asked before every tab change (a tap on
 * a tab or setCurrentTab); when it answers false the current tab stays.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public interface OnBeforeTabChangeListener {
        boolean onBeforeTabChanged(int index);
    }

    private OnBeforeTabChangeListener mOnBeforeTabChangeListener;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBeforeTabChangeListener(OnBeforeTabChangeListener listener) {
        mOnBeforeTabChangeListener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        if (mOnBeforeTabChangeListener != null && !mOnBeforeTabChangeListener.onBeforeTabChanged(index)) {
            return;
        }
        super.setCurrentTab(index);
    }
}
