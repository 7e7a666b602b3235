/*
 * Base list adapter that inflates one row layout for every item. getView gets a ViewHolder, either
 * new or reused from the recycled row's tag, and hands it to the subclass's bindView with the item
 * for that row. It then returns the holder's row view.
 */
package com.teldabex.cn.android.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int layoutId;

    private List<T> items;

    public ViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly; only positions below getCount are valid.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        // ViewHolder.get has just stored the current position in the holder, even for a recycled
        // row, so this fetches the item for this row rather than the row's earlier one.
        bindView(holder, (T) getItem(holder.getPosition()));

        return holder.getItemView();
    }

    /**
     * Binding value to view
     */
    public abstract void bindView(ViewHolder holder, T obj);

    public Context getContext() {
        return context;
    }
}
