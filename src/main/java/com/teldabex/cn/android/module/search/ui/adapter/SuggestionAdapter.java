/*
 * Shows each item as a string in the `textKey` view. A tap reports the tapped row's position to
 * the TabSelectListener, if one has been set.
 */
package com.teldabex.cn.android.module.search.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.common.ViewHolderAdapter;
import com.teldabex.cn.android.module.search.callback.TabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SuggestionAdapter<T> extends ViewHolderAdapter<T> {
    private TabSelectListener listener;
    public SuggestionAdapter(Context context, List<T> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(final ViewHolder holder, T obj) {
        // Items are cast to String, so the adapter must only be given strings, or binding fails
        // with a ClassCastException.
        holder.setText2(R.id.textKey, (String) obj);
        holder.findView(R.id.textKey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    // Reports the position the holder returns when tapped, not the position
                    // captured at bind time.
                    listener.onTabSelected(holder.getPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Null is ignored, so once a listener is set it can be replaced but never cleared.
     */
    public void setListener(TabSelectListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
