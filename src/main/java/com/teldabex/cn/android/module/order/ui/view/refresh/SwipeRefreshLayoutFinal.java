/*
 * A SwipeRefreshLayout that keeps its refresh listener, so autoRefresh can show the spinner and
 * run that listener from code, since setRefreshing alone does not call it; onRefreshComplete hides
 * the spinner again.
 */
package com.teldabex.cn.android.module.order.ui.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局, 可由代码触发刷新 (autoRefresh 显示进度并回调刷新监听)
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    private OnRefreshListener onRefreshListener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Copy read by autoRefresh; the base class keeps the listener but gives no way to read it
        // back.
        this.onRefreshListener = listener;
    }

    public void autoRefresh() {
        setRefreshing(true);
        // Posted, so a listener set right after this call (as the screens do) still gets it.
        post(new Runnable() {
            @Override
            public void run() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
