/*
 * Top-level expandable header for a group of list items. It keeps its own expanded flag and a
 * lazily created child list, which the adapter reads through getSubItems to show the rows beneath
 * it, and the add and remove helpers edit that list. Its view holder turns off expand or collapse
 * on click, and binding sets nothing, so the header's look comes from its layout alone.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CartRecommendHeaderItem extends AbstractModelItem<CartRecommendHeaderItem.L1ViewHolder>
        implements IExpandable<CartRecommendHeaderItem.L1ViewHolder, AbstractModelItem>, IHeader<CartRecommendHeaderItem.L1ViewHolder> {

    private boolean mExpanded = false;
    private List<AbstractModelItem> mSubItems;

    public CartRecommendHeaderItem(String id) {
        super(id);
        // Starts visible, expanded and not selectable, so its children show as soon as the adapter
        // sees it.
        setHidden(false);
        //By default start expanded
        setExpanded(true);
        setSelectable(false);
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0: this header is the outermost level, not nested in another expandable.
        return 0;
    }

    @Override
    public List<AbstractModelItem> getSubItems() {
        return mSubItems;
    }

    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public boolean removeSubItem(AbstractModelItem subItem) {
        // False for a null argument, when no list exists yet, or when the item is absent; matching
        // uses the id-based equals.
        return subItem != null && mSubItems != null && mSubItems.remove(subItem);
    }

    public boolean removeSubItem(int position) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return true;
        }
        return false;
    }

    public void addSubItem(AbstractModelItem subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, AbstractModelItem subItem) {
        // An out-of-range index, or no list yet, falls back to appending; e.g. position 5 with
        // three children appends it as the fourth.
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.add(position, subItem);
        } else {
            addSubItem(subItem);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_recommend_invalid_header_item;
    }

    @Override
    public L1ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {

        return new L1ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, L1ViewHolder holder, int position, List payloads) {

    }

    @Override
    public String toString() {
        return "ExpandableLevel-0[" + super.toString() + "//SubItems" + mSubItems + "]";
    }

    /*
      VIEW HOLDER
     */
    static class L1ViewHolder extends ExpandableViewHolder {

        public L1ViewHolder(View view, FlexibleAdapter adapter) {
            // True marks this holder as a sticky header in the adapter.
            super(view, adapter, true);
        }

        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }

    }
}
