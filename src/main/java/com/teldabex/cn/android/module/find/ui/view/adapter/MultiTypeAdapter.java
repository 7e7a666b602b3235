/*
 * RecyclerView adapter in which every item is its own delegate. The item's layout resource id
 * serves as the view type. getItemViewType stores the first item seen for each type, and
 * onCreateViewHolder later asks that item to create the holder. Binding goes to the item at the
 * bound position, and a detached holder makes the item at its position release its resources. The
 * list-editing methods mutate the list and send the matching RecyclerView notifications.
 */
package com.teldabex.cn.android.module.find.ui.view.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldabex.cn.android.module.find.ui.view.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MultiTypeAdapter<T extends ItemDelegate> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MultiTypeAdapter.class.getSimpleName();

    private List<T> items;
    protected LayoutInflater inflater;

    /**
     * Maps a layout id to the first item registered with it; later items with the same layout
     * never replace it.
     */
    private HashMap<Integer, T> typeToDelegate = new HashMap<>();

    public MultiTypeAdapter() {
        this.items = new ArrayList<T>();
    }

    /**
     * Keeps the caller's list itself, so appends, inserts and removals here also change that list.
     */
    public MultiTypeAdapter(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items = items;
        }

    }

    /**
     * appendItems already posts a range insert; the full refresh afterwards redraws all rows as
     * well.
     */
    public void addItems(List<T> items) {
        appendItems(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T instance = getDelegate(viewType);
        if (instance == null) {
            // Reached when no item with this layout id has passed through getItemViewType.
            throw new IllegalStateException("ViewType instance has not been correctly mapped for viewType " + viewType + " or AutoMap is not active: super() cannot be called.");
        }

        // Created lazily from the first parent's context and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        return instance.createViewHolder(this, inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards with an empty, unmodifiable payload list, so delegates have a single bind path.
        onBindViewHolder(holder, position, Collections.unmodifiableList(new ArrayList<Object>()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        T item = getItem(position);
        if (item != null) {
            item.bindViewHolder(this, holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        T delegate = getItem(position);
        registerDelegate(delegate);
        return delegate.getLayoutRes();
    }

    private void registerDelegate(T delegate) {
        if (delegate != null && !typeToDelegate.containsKey(delegate.getLayoutRes())) {
            typeToDelegate.put(delegate.getLayoutRes(), delegate);
        }
    }

    private T getDelegate(int type) {
        return typeToDelegate.get(type);
    }

    /**
     * Returns the item object for the supplied position.
     *
     * @param position index of the item
     * @return null if position is out of range
     */
    public final T getItem(@IntRange(from = 0) int position) {
        // Example: with 3 items, position 3 or -1 returns null.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Appends the supplied items to the end of the current item list.
     *
     * @param items The items to append.
     */
    public void appendItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
        // The start index is the new size minus the appended count. Example: 4 items plus 2
        // appended gives a size of 6 and an insert of 2 at index 4.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void insertItems(int index, List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The index must lie between 0 and the current size, or List.addAll throws.
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        // An item that is no longer listed is left alone.
        if (item != null && this.items.contains(item)) {
            // indexOf uses equals, so the first equal item is removed.
            removeItem(this.items.indexOf(item));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The position can be -1 when the holder no longer maps to an item; the range check skips
        // release in that case.
        int position = holder.getAdapterPosition();
        if(position >= 0 && position < this.items.size() ) {
            T item = this.items.get(position);
            item.releaseResource();
        }
    }
}
