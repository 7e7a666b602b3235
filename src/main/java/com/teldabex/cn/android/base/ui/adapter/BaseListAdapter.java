/*
 * Abstract BaseAdapter over a list of any item type: subclasses give a layout id, fill a holder on
 * each newly inflated row and bind each item to it. When getLayoutRes returns 0, the adapter
 * switches to an empty mode in which the count comes from getEmptyItemCount and each view from
 * createEmptyView. A null list gives a count of 0 and isEmpty true.
 */
package com.teldabex.cn.android.base.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/*************************************
 *
 * 描述：适用于ListView,GridView使用
 *
 *************************************/

public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected Resources resources;

    protected List<?> items;

    private int layoutId;

    public BaseListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;

        // Called from the constructor, before subclass fields are initialised, so it should return
        // a constant; the result is cached here but getView and getDataCount call it again.
        layoutId = getLayoutRes();
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    protected boolean isLastItem(int position) {
        // With 5 items only position 4 is true; a null or empty list gives false for every
        // position.
        return items != null && position >= 0 && position == (items.size() - 1);
    }

    /*******************************************************************************************************/
    /*************************************** Adapter Function override**************************************/
    /*******************************************************************************************************/
    @Override
    public boolean isEmpty() {
        return isDataEmpty();
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (items != null && position >= 0 && position < items.size()) {
            object = items.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getLayoutRes() == 0) {
            convertView = createEmptyView(position, convertView, parent);
        } else {
            // initViewHolder must set the view's tag; an untagged view is re-inflated on every
            // call.
            if (convertView == null || convertView.getTag() == null) {
                // Inflated with a null parent, so the row's root layout params from XML are not
                // applied.
                convertView = inflater.inflate(layoutId, null);
                initViewHolder(convertView, position);
            }
            // The item is null when the position is outside the list, as in empty mode counts.
            bindView(convertView.getTag(), getItem(position), position);
        }
        return convertView;
    }

    /*******************************************************************************************************/
    /*************************************** 自有函数 ******************************************************/
    /*******************************************************************************************************/

    public int getDataCount() {
        int size = 0;
        if (items != null) {
            // 5 items with a layout give 5; with layout 0, getEmptyItemCount is used instead, and
            // a null list gives 0 either way.
            int itemCount = getLayoutRes() != 0 ? items.size() : getEmptyItemCount();
            size += itemCount;
        }
        return size;
    }

    public List<?> getItems() {
        return items;
    }

    public boolean isDataEmpty() {
        return items == null || items.isEmpty();
    }

    public void clear() {
        // Throws NullPointerException when items is null, unlike the null check in the recycler
        // adapter.
        items.clear();
    }

    /**
     * Does not notify; call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List items) {
        this.items = items;
    }

    protected abstract void initViewHolder(View dest, int position);

    protected abstract void bindView(Object object, Object item, int position);

    protected abstract int getLayoutRes();

    public View createEmptyView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public int getEmptyItemCount() {
        return 0;
    }

}
