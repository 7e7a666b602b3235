/*
 * Generic RecyclerView adapter base that holds the item list, context, resources and inflater,
 * adds list helpers and a click listener slot, and leaves view holders to subclasses. Context,
 * items and inflater are each kept under two names, and setItems keeps both list references in
 * step. None of the helpers notify the RecyclerView.
 */
package com.teldabex.cn.android.base.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/*************************************
 *
 * 描述：逻辑实现类
 *
 *************************************/

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> items;
    public OnItemClickListener listener;
    protected Resources resources;
    protected LayoutInflater inflater;
    // The older adapters' names for context, items and inflater.
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        resources = context.getResources();
        mContext = context;
        mList = items;
        mInflater = inflater;
    }

    @Override
    public int getItemCount() {

        // A null list counts as 0 rows.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Clears the shared list in place, so items and mList both see it empty.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Assign through here; setting items directly would leave mList pointing at the old list.
     */
    public void setItems(List items) {
        this.items = items;
        mList = items;
    }

    public boolean isDataEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Null list or null argument is ignored; the appended rows are not notified.
     */
    public void addAll(List datas) {
        if (items != null && datas != null) {
            items.addAll(datas);
        }
    }

    public void add(T t) {
        if (items != null && t != null) {
            items.add(t);
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Out-of-range positions and a null list give null.
     */
    public T getItem(int position) {
        if (items != null) {
            int size = items.size();
            if (position >= 0 && position < size) {
                return items.get(position);
            }
        }
        return null;
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
