/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, showing a loading
 * layout whose status is kept in a field. Counts, types and binding go to the wrapped adapter
 * except at the index equal to its count, which maps to a private negative view type. The show
 * methods store a status code and push it to the footer if it has been inflated. Binding the
 * footer reapplies the stored code, so a status set before the footer exists still appears.
 */
package com.teldabex.cn.android.base.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FooterLoadingLayout;

public class FooterWrapRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * The wrapped adapter's own view types must differ from this value, or its rows would be
     * inflated as footers.
     */
    private static final int TYPE_FOOTER_LOADING = -1;

    private RecyclerView.Adapter mRealAdapter;
    private FooterLoadingLayout mLoadingLayout;
    /**
     * Status codes as set by the show methods: 0 loading (default), 1 no more, 2 error, 3 normal.
     */
    private int status = 0;


    public FooterWrapRecyclerAdapter(RecyclerView.Adapter realAdapter) {
        mRealAdapter = realAdapter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (TYPE_FOOTER_LOADING == viewType) {
            // Only the most recently inflated footer layout is kept, and the show methods update
            // that one.
            mLoadingLayout = (FooterLoadingLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_footer_loading, parent, false);
            holder = new FooterLoadingViewHolder(mLoadingLayout);
        } else {
            holder = mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int adapterCount = mRealAdapter.getItemCount();
        // Positions below the wrapped count belong to it; the one extra position is the footer.
        if (position < adapterCount) {
            mRealAdapter.onBindViewHolder(holder, position);
        } else if (null != mLoadingLayout) {
            mLoadingLayout.setLoadingStatus(status);
        }
        return;
    }

    @Override
    public int getItemCount() {
        int adapterCount = mRealAdapter.getItemCount();
        //如果没有数据的是否,就返回0
        return adapterCount > 0 ? adapterCount + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int adapterCount = mRealAdapter.getItemCount();
        return position == adapterCount ? TYPE_FOOTER_LOADING : mRealAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter getRealAdapter() {
        return mRealAdapter;
    }

    public void showNoMore() {
        status = 1;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }

    }

    public void showLoading() {
        status = 0;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }

    }

    public void showNormal() {
        status = 3;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }

    }

    public void showError() {
        status = 2;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    static class FooterLoadingViewHolder extends RecyclerView.ViewHolder {

        public FooterLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
