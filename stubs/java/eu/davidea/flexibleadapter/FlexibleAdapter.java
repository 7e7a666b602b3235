// Stand-in for flexible-adapter 5.0's FlexibleAdapter on the support RecyclerView (the served 5.1.0 is built
// on androidx): shows the items, with the sub items of each expanded item below it, one view type per
// item layout; hidden items are left out. The start-up, expansion and animation settings the callers use
// it takes and keeps no use for (no animations, expanded items shown from the start).
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mSource = new ArrayList<>();
    private List<T> mItems = new ArrayList<>();
    private final Map<Integer, T> mTypeInstances = new HashMap<>();

    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        setHasStableIds(stableIds);
        updateDataSet(items, false);
    }

    public void updateDataSet(List<T> items) {
        updateDataSet(items, false);
    }

    /**
     * The animate flag is ignored: the list is rebuilt and notifyDataSetChanged is called, where
     * the library can animate the changes.
     */
    public void updateDataSet(List<T> items, boolean animate) {
        mSource = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        mItems = new ArrayList<>();
        addVisible(mSource);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void addVisible(List<? extends IFlexible> items) {
        for (IFlexible item : items) {
            if (item == null || item.isHidden()) continue;
            mItems.add((T) item);
            if (item instanceof IExpandable && ((IExpandable) item).isExpanded() && ((IExpandable) item).getSubItems() != null) {
                addVisible(((IExpandable) item).getSubItems());
            }
        }
    }

    /** Expands or collapses the expandable item at the position and shows the list again. */
    public void toggleExpansion(int position) {
        T item = getItem(position);
        if (item instanceof IExpandable) {
            ((IExpandable) item).setExpanded(!((IExpandable) item).isExpanded());
            updateDataSet(mSource, false);
        }
    }

    /**
     * These setters ignore their arguments and return the adapter. The library's setters turn on
     * scroll animations and auto collapse or scroll on expand, and its expandItemsAtStartUp
     * expands items; here addVisible already shows expanded items.
     */
    public FlexibleAdapter<T> expandItemsAtStartUp() {
        return this;
    }

    public FlexibleAdapter<T> setAnimationOnScrolling(boolean enabled) {
        return this;
    }

    public FlexibleAdapter<T> setAnimationOnReverseScrolling(boolean enabled) {
        return this;
    }

    public FlexibleAdapter<T> setAutoCollapseOnExpand(boolean collapseOnExpand) {
        return this;
    }

    public FlexibleAdapter<T> setAutoScrollOnExpand(boolean scrollOnExpand) {
        return this;
    }

    public FlexibleAdapter<T> setMinCollapsibleLevel(int minCollapsibleLevel) {
        return this;
    }

    public FlexibleAdapter<T> setNotifyMoveOfFilteredItems(boolean notifyMove) {
        return this;
    }

    public T getItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        mTypeInstances.put(item.getLayoutRes(), item);
        return item.getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = mTypeInstances.get(viewType);
        return (RecyclerView.ViewHolder) item.createViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        getItem(position).bindViewHolder(this, holder, position, payloads);
    }
}
