/*
 * RecyclerView adapter whose positions run through the headers, then the subclass's data items,
 * then the footers. Header and footer entries carry ready-made holders, which are looked up by
 * view type when the list creates holders. The subclass supplies the data count, creates data
 * holders and binds them, with positions counted from the first data item. Each getItemCount call
 * also shows or hides the optional empty view to match the data count.
 */
package com.teldabex.cn.android.module.common.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private View emptyView;

    /**
     * Held in display order. Header and footer view types must differ from the data view types,
     * since onCreateViewHolder returns the extra holder first for any matching type.
     */
    private final List<ExtraItem> headers;
    private final List<ExtraItem> footers;

    public RecyclerAdapter(Context context) {
        this.context = context;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        // Shown at once when there is no data; later changes are followed through getItemCount.
        view.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public abstract V createItemViewHolder(ViewGroup parent, int itemViewType);

    public abstract void bindItemViewHolder(V holder, int position);

    public abstract int getDataCount();

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public final int getItemCount() {
        // For example, 2 headers, 5 data items and 1 footer give 8.
        int total = headers.size() + getDataCount() + footers.size();
        if (null != emptyView) {
            // Updated on every count query, so the empty view follows data changes as soon as the
            // list asks for the count.
            emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }
        return total;
    }

    public ExtraItem addHeader(int viewType, RecyclerView.ViewHolder holder) {
        ExtraItem headerItem = new ExtraItem(viewType, holder);
        addHeaderItem(headerItem);
        return headerItem;
    }

    public void addHeaderItem(ExtraItem headerItem) {
        headers.add(headerItem);
        // The new header goes after the existing headers and before the data, at index size - 1.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaders(int viewType) {
        List<ExtraItem> removeItems = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            ExtraItem currentItem = headers.get(i);
            if(currentItem.viewType == viewType) {
                removeItems.add(currentItem);
            }
        }
        for (ExtraItem extraItem : removeItems) {
            // The index is looked up again before each removal because earlier removals shift
            // positions; with header types [A,B,A], removing A notifies 0, then finds the second A
            // at 1 and notifies 1.
            int position = headers.indexOf(extraItem);
            headers.remove(extraItem);
            notifyItemRemoved(position);
        }
    }

    public void removeHeaderItem(ExtraItem headerItem) {
        int position = headers.indexOf(headerItem);
        // An item not in the list gives -1 and nothing changes.
        if (position >= 0) {
            headers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ExtraItem addFooter(int viewType, RecyclerView.ViewHolder holder) {
        ExtraItem footerItem = new ExtraItem(viewType, holder);
        addFooterItem(footerItem);
        return footerItem;
    }

    public void addFooterItem(ExtraItem footerItem) {
        footers.add(footerItem);
        // The count already includes the new footer, so count - 1 is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooters(int viewType) {
        List<ExtraItem> removeItems = new ArrayList<>();
        for (int i = 0; i < footers.size(); i++) {
            ExtraItem currentItem = footers.get(i);
            if(currentItem.viewType == viewType) {
                removeItems.add(currentItem);
            }
        }
        for (ExtraItem extraItem : removeItems) {
            int position = footers.indexOf(extraItem);
            footers.remove(extraItem);
            // A footer's adapter position is the header count plus the data count plus its index
            // among the footers.
            notifyItemRemoved(headers.size() + getDataCount() + position);
        }
    }

    public void removeFooterItem(ExtraItem footerItem) {
        int position = footers.indexOf(footerItem);
        if (position >= 0) {
            footers.remove(position);
            notifyItemRemoved(position + headers.size() + getDataCount());
        }
    }

    /**
     * Subclasses override this to vary data view types; the position is relative to the data, and
     * the default type is 0.
     */
    public int getDefaultItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers and 5 data items, positions 0-1 are headers, 2-6 are data (data index
        // position - 2), and 7 onward are footers (footer index position - 7).
        if (position < headers.size()) {
            return headers.get(position).viewType;
        }else if(position >= headers.size() + getDataCount()){
            return footers.get(position - (headers.size() + getDataCount())).viewType;

        }
        return getDefaultItemViewType(position - headers.size());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ExtraItem extraItem : headers) {
            if (viewType == extraItem.viewType) {
                // Returns the holder built when the item was added, and the first item with a
                // matching type wins when types repeat.
                return extraItem.holder;
            }
        }
        for (ExtraItem extraItem : footers) {
            if (viewType == extraItem.viewType) {
                return extraItem.holder;
            }
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are not bound here; their holders come prepared. Data holders are
        // cast to V and bound with the data-relative position.
        if (position >= headers.size() && position - headers.size() < getDataCount()) {
            bindItemViewHolder((V) holder, position - headers.size());
        }
    }

    public static class ExtraItem {
        public final int viewType;
        public final RecyclerView.ViewHolder holder;

        public ExtraItem(int viewType, RecyclerView.ViewHolder viewHolder) {
            this.viewType = viewType;
            this.holder = viewHolder;
        }

        /**
         * Wraps a plain view in an anonymous subclass, since RecyclerView.ViewHolder is abstract.
         */
        public ExtraItem(int viewType, View view) {
            this.viewType = viewType;
            this.holder = new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
