/*
 * A RecyclerView adapter base that can show an optional header view at row 0, above a list of
 * typed items. The header shifts every item down by one row: getItemCount, getItemViewType and
 * getDataPosition all apply that offset, and only item rows are handed to the subclass's
 * createItemViewHolder and bindItemViewHolder. In a grid or staggered grid, the header takes the
 * full row width. Item clicks go to an optional listener, which receives the data index and the
 * item.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * A null value means there is no header; when a header is set, each data index is its row
     * position minus one.
     */
    private View headerView;
    private OnItemClickListener itemClickListener;


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The adapter's backing list; addData appends to it, and setData replaces it.
     */
    private List<T> data = new ArrayList<>();

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T content);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports a single insertion at row 0, the row the header occupies.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Appends to the current list and redraws everything, so repeated calls accumulate pages.
     */
    public void addData(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header, and only while a header is set; every other row is an item.
        return (headerView != null && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }

        return createItemViewHolder(parent, viewType);
    }


    /**
     * The layout position is converted to a data index, e.g. with a header, layout row 3 becomes
     * data index 2.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding, because the header view is passed in ready-made.
        if (getItemViewType(position) != TYPE_HEADER) {
            final int dataPosition = getDataPosition(holder);
            final T item = data.get(dataPosition);
            bindItemViewHolder(holder, dataPosition, item);
            // A click listener is attached only if one was set before this row was bound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        itemClickListener.onItemClick(dataPosition, item);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row, e.g. 5 items plus a header give 6 rows.
        return headerView == null ? data.size() : data.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;

            // the header spans the full row of the grid
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the header takes all 3 spans and each item takes 1.
                    return (getItemViewType(position) == TYPE_HEADER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the view at layout position 0 is marked full-span when it is
        // attached.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the view of the change.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds holders for item rows only; header rows never reach this method.
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Receives the data index, not the row position, along with the item at that index.
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T content);
}
