/*
 * Provides a top-level header row for a flexible-adapter list that groups other list items under
 * it as its sub-items. The constructor marks it visible, expanded and non-selectable, so the
 * adapter shows its children without a tap. Its view holder turns off expand-on-click, so tapping
 * the header never collapses the group. The first add creates the sub-item list, and the remove
 * and query methods treat a null list as empty.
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

/**
 * 仓库内购物车购物车无效商品标题类.
 */
public class CartWarehouseInvalidProductHeaderItem extends AbstractModelItem<CartWarehouseInvalidProductHeaderItem.L0ViewHolder>
        implements IExpandable<CartWarehouseInvalidProductHeaderItem.L0ViewHolder, AbstractModelItem>,
        IHeader<CartWarehouseInvalidProductHeaderItem.L0ViewHolder> {

    /**
     * Null until the first addSubItem call; getSubItems returns it as is, so a header with no
     * children hands back null.
     */
    private List<AbstractModelItem> mSubItems;
    private boolean mExpanded = false;

    public CartWarehouseInvalidProductHeaderItem(String id) {
        super(id);
        setHidden(false);
        // Overrides the false field default, so the group starts expanded.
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
        // Level 0 marks this as a top-level, non-nested expandable.
        return 0;
    }

    @Override
    public List<AbstractModelItem> getSubItems() {
        return mSubItems;
    }


    /** Returns the status of SubItems presence.
     *
     * @return subItems != null and subItems are not empty */
    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }


    public boolean removeSubItem(AbstractModelItem subItem) {
        return subItem != null && mSubItems != null && mSubItems.remove(subItem);
    }


    /**
     * Returns false and changes nothing for a null list or an index outside 0 to size-1.
     */
    public boolean removeSubItem(int position) {
        boolean ok = false;
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            ok = true;
        }
        return ok;
    }


    public void addSubItem(AbstractModelItem subItem) {
        if (mSubItems == null)
            mSubItems = new ArrayList<>();
        mSubItems.add(subItem);
    }


    /**
     * A negative index, an index past the end or one equal to the size appends instead; for a list
     * of 3 items, position 5 puts the item at index 3.
     */
    public void addSubItem(int position, AbstractModelItem subItem) {
        if (mSubItems == null || position < 0 || position >= mSubItems.size())
            addSubItem(subItem);
        else mSubItems.add(position, subItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cart_warehouse_invalid_product_header_item;
    }


    @Override
    public L0ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new L0ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    /**
     * Binds no data, so the row shows only what its inflated layout holds.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, L0ViewHolder holder, int position, List payloads) {

    }

    @Override
    public String toString() {
        return "ExpandableLevel-0[" + super.toString() + "//SubItems" + mSubItems + "]";
    }

    /**
     * 不可展开的点击事件.
     */
    static class L0ViewHolder extends ExpandableViewHolder {

        /**
         * Passes true as the library's sticky-header flag, so this header can act as a sticky
         * header when the adapter enables them.
         */
        public L0ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
        }

        /**
         * Returning false keeps a tap on the header from toggling expansion.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return false;
        }
    }


}
