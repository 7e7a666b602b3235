/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, only when it has
 * at least one. The footer's state is an int set by the show methods: it is stored in loadStatus,
 * pushed straight to the footer view if one exists, and applied again whenever the footer is
 * bound. Other positions and view types are forwarded unchanged to the wrapped adapter.
 */
package com.teldabex.cn.android.base.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FooterLoadingLayout;

/*************************************
 *
 * 描述：可用于上拉加载的Adapter,封装加载更多显示.
 *
 *************************************/

public class LoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * 0 idle, 1 loading, 2 no more, 3 error, as set by the show methods.
     */
    private int loadStatus = 0;
    private FooterLoadingLayout footerView;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * The wrapped adapter must not use -1 as a view type, or its rows would be taken for the
     * footer.
     */
    private static final int TYPE_FOOTER = -1;

    public LoadMoreAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (TYPE_FOOTER == viewType) {
            // Only the most recently created footer is kept for the show methods.
            footerView = (FooterLoadingLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_adapter_list_footer_loading, parent, false);
            holder = new FooterViewHolder(footerView);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 10 wrapped items, positions 0 to 9 go to the wrapped adapter and position 10 is the
        // footer.
        if (position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        } else {
            if (footerView != null) {
                footerView.setLoadingStatus(loadStatus);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // An empty wrapped adapter shows no footer; 10 items give 11 rows.
        if (count <= 0){
            return 0;
        }
        return count +1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == wrappedAdapter.getItemCount() ? TYPE_FOOTER : wrappedAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void showLoading() {
        loadStatus = 1;
        if (footerView != null) {
            footerView.setLoadingStatus(loadStatus);
        }
    }

    public void showIdle() {
        loadStatus = 0;
        if (footerView != null) {
            footerView.setLoadingStatus(loadStatus);
        }
    }

    public void showError() {
        loadStatus = 3;
        if (footerView != null) {
            footerView.setLoadingStatus(loadStatus);
        }
    }

    public void showNoMore() {
        loadStatus = 2;
        if (footerView != null) {
            footerView.setLoadingStatus(loadStatus);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
